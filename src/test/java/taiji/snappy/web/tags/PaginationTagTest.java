/*
 * Draws a PaginationElementTag through the fixture, with a WebPagination stored in the request
 * under the tag's name. It checks the totals line and the four navigation links.
 */
package taiji.snappy.web.tags;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import taiji.snappy.web.fixture.Fixture;
import taiji.snappy.web.pagination.WebPagination;
import taiji.snappy.web.tags.element.PaginationElementTag;

/**
 * 分页元素: 请求属性中的 WebPagination 经缺省模板画出合计和翻页链接
 */
public class PaginationTagTest {

	@Test
	public void middlePageLinksToFirstPreviousNextAndLast() throws Exception {
		PaginationElementTag tag = new PaginationElementTag();
		tag.setDynamicAttribute(null, "name", "page");
		tag.setDynamicAttribute(null, "form", "list");
		tag.setDynamicAttribute(null, "method", "turn");
		MockHttpServletRequest request = Fixture.tagRequest("GET", "/shop/demo.edit.do", tag);
		// 45 records at 20 per page make 3 pages. On page 2, first and previous lead to page 1,
		// and next and last lead to page 3.
		request.setAttribute("page", new WebPagination(null, 2, 45, 20));
		String html = Fixture.draw(request);
		// Each link calls the function named by the method attribute, passing the form selector
		// #list, toPage and the target page number.
		String call = "onclick=\"window['turn']('#list','toPage',";
		for (String part : new String[] { "共 45 条记录 第 2/3 页", call + "1);return false;\">首页</a>",
				call + "1);return false;\">上一页</a>", call + "3);return false;\">下一页</a>",
				call + "3);return false;\">末页</a>" }) {
			assertTrue(part + " 不在输出中:\n" + html, html.contains(part));
		}
	}
}
