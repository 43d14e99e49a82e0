package taiji.snappy.web.tags;

import static org.junit.Assert.assertTrue;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringEscapeUtils;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;

import taiji.snappy.web.fixture.Fixture;
import taiji.snappy.web.pagination.WebPagination;
import taiji.snappy.web.tags.element.PaginationElementTag;

/**
 * 分页元素: 请求属性中的 WebPagination 经缺省模板画出合计和翻页链接
 */
public class PaginationTagTest {

	@Test
	public void middlePageLinksToFirstPreviousNextAndLast() throws Exception {
		final PaginationElementTag tag = new PaginationElementTag();
		tag.setDynamicAttribute(null, "name", "page");
		tag.setDynamicAttribute(null, "form", "list");
		tag.setDynamicAttribute(null, "method", "turn");
		// 页面由 ActionServlet 引导而来(ActionLocal 仍在)时画出标签
		MockHttpServletRequest request = new MockHttpServletRequest("GET", "/shop/demo.edit.do") {
			@Override
			public RequestDispatcher getRequestDispatcher(String url) {
				return new RequestDispatcher() {
					public void forward(ServletRequest req, ServletResponse res) throws IOException {
						MockPageContext page = new MockPageContext(req.getServletContext(), (HttpServletRequest) req,
								(HttpServletResponse) res);
						tag.setPageContext(page);
						try {
							tag.doStartTag();
							tag.doEndTag();
						} catch (JspException e) {
							e.printStackTrace(res.getWriter());
						}
						page.getOut().flush();
					}

					public void include(ServletRequest req, ServletResponse res) {
					}
				};
			}
		};
		request.setServletPath("/shop/demo.edit.do");
		request.setAttribute("page", new WebPagination(null, 2, 45, 20));
		MockHttpServletResponse response = new MockHttpServletResponse();
		response.setCharacterEncoding("UTF-8");
		Fixture.start().service(request, response);

		String html = StringEscapeUtils.unescapeHtml(response.getContentAsString());
		String call = "onclick=\"window['turn']('#list','toPage',";
		for (String part : new String[] { "共 45 条记录 第 2/3 页", call + "1);return false;\">首页</a>",
				call + "1);return false;\">上一页</a>", call + "3);return false;\">下一页</a>",
				call + "3);return false;\">末页</a>" }) {
			assertTrue(part + " 不在输出中:\n" + html, html.contains(part));
		}
	}
}
