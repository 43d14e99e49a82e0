<#ftl output_format="HTML">
<#-- 缺省分页模板：page 为 WebPagination，form 为表单选择器，method 为翻页函数名 -->
<#-- 经 window 调用，免得表单中同名的页码域（如 toPage）遮住函数 -->
<#assign call = "window['" + method?js_string + "']('" + form?js_string + "','" + page.mark?js_string + "',">
<span class="pagination">
	共 ${page.totalRecords} 条记录 第 ${page.currentPage}/${page.totalPage} 页
<#if page.hasPrevious>
	<a href="javascript:void(0)" onclick="${call}1);return false;">首页</a>
	<a href="javascript:void(0)" onclick="${call}${page.previousPage?c});return false;">上一页</a>
<#else>
	首页 上一页
</#if>
<#if page.hasNext>
	<a href="javascript:void(0)" onclick="${call}${page.nextPage?c});return false;">下一页</a>
	<a href="javascript:void(0)" onclick="${call}${page.totalPage?c});return false;">末页</a>
<#else>
	下一页 末页
</#if>
</span>
<script type="text/javascript">
if (typeof window['${method?js_string?no_esc}'] != 'function') {
	// 把页码写入表单中名为 mark 的隐藏域（没有则新建），再提交表单
	window['${method?js_string?no_esc}'] = function(form, mark, page) {
		var f = document.querySelector(form);
		var input = f.elements[mark];
		if (!input) {
			input = document.createElement("input");
			input.type = "hidden";
			input.name = mark;
			f.appendChild(input);
		}
		input.value = page;
		f.submit();
	};
}
</script>
