<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="http://snappy.taiji/web" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><s:name/></title><s:style/></head>
<body>
<h1><s:name/></h1>
<p><a href="<s:url src="/shop/goods.list.do"/>">返回列表</a></p>
<s:errorexist><ul class="errors"><s:error/></ul></s:errorexist>
<s:form id="goodsForm">
	<input type="hidden" name="action" value="save"/>
</s:form>
<s:script/>
</body>
</html>
