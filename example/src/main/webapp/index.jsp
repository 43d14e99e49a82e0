<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>snappy-web example</title></head>
<body>
<h1>snappy-web example</h1>
<ul>
	<li><a href="shop/goods.list.do">商品列表</a> (分页)</li>
	<li><a href="shop/goods.edit.do">新增商品</a> (表单、校验、上传、宏)</li>
	<li><a href="shop/goods.stats.do">商品统计</a> (自动完成、下拉树、饼图和柱状图)</li>
	<li><a href="shop/goods.data.do">商品数据</a> (JSON)</li>
	<li><a href="shop/goods.report.do">商品报表</a> (FreeMarker 页面)</li>
	<li><a href="shop/goods.clear.do">清空商品</a> (需要 admin 角色)</li>
	<li><a href="shop/nothing.list.do">未知模块</a> (错误页面)</li>
</ul>
</body>
</html>
