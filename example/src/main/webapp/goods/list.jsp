<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="http://snappy.taiji/web" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><s:name/></title></head>
<body>
<h1><s:name/></h1>
<p><a href="<s:root/>/">首页</a> | <a href="<s:url src="/shop/goods.edit.do"/>">新增商品</a></p>
<form id="listForm" action="<s:url src="/shop/goods.list.do"/>" method="post">
<table border="1" cellpadding="4">
	<tr><th>#</th><th>名称</th><th>分类</th><th>价格</th><th>库存</th></tr>
<s:iterator id="row" name="goods" property="list">
	<tr>
		<td>${row.id}</td>
		<td><a href="<s:url src="/shop/goods.edit.do"/>?id=${row.id}">${row.name}</a></td>
		<td><s:label value="${row.category}" dictype="category"/></td>
		<td><s:label value="${row.price += ''}" format="#,##0.00"/></td>
		<td>${row.amount}</td>
	</tr>
</s:iterator>
</table>
<s:pagination name="goods" form="listForm"/>
</form>
</body>
</html>
