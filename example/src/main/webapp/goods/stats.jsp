<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="http://snappy.taiji/web" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title><s:name/></title></head>
<body>
<h1><s:name/></h1>
<p><a href="<s:root/>/">首页</a></p>
<s:form id="statsForm"/>
<s:script/>
</body>
</html>
