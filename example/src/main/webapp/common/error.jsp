<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="http://snappy.taiji/web" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>出错了</title></head>
<body>
<h1>出错了</h1>
<p class="error"><s:exception/></p>
<p><a href="<s:root/>/">首页</a></p>
</body>
</html>
