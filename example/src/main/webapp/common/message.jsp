<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="s" uri="http://snappy.taiji/web" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8"><title>提示</title>
<% if (request.getAttribute("FORWARD_URL") != null) { %>
<meta http-equiv="refresh" content="${FORWARD_DELAY};url=${FORWARD_URL}">
<% } %>
</head>
<body>
<s:message/>
<% if (request.getAttribute("FORWARD_URL") != null) { %>
<p><a href="${FORWARD_URL}">继续</a></p>
<% } %>
</body>
</html>
