<#-- 商品报表: FreeMarker 页面,action 为 GoodsAction -->
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>商品报表</title></head>
<body>
<h1>商品报表</h1>
<p>共 ${action.store.list?size} 件商品,第 ${val.toPage!"1"} 页</p>
<ul>
<#list action.store.list as goods>
	<li>${goods.name?html} ${goods.price?string("0.00")}</li>
</#list>
</ul>
</body>
</html>
