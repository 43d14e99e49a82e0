/*
 * Fixes request decoding before the rest of the chain runs: the query string is left as ISO-8859-1
 * bytes so it can be decoded again later, and a form body that declares no charset is read as
 * UTF-8.
 */
package taiji.snappy.example;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 请求编码: GET 查询串按 ISO-8859-1 解码(PageValues 再按应用编码重新解码,同 Tomcat 的缺省行为),
 * 表单按 UTF-8 解码
 */
public class EncodingFilter implements Filter {

	public void init(FilterConfig config) {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		// Jetty 9.4 的查询串编码只能按请求设置
		request.setAttribute("org.eclipse.jetty.server.Request.queryEncoding", "ISO-8859-1");
		// This only fills in a missing charset, so an encoding the client declared still wins. It
		// has to happen before any parameter is read, which is why it comes before chain.doFilter.
		if (request.getCharacterEncoding() == null) {
			request.setCharacterEncoding("UTF-8");
		}
		chain.doFilter(request, response);
	}

	public void destroy() {
	}
}
