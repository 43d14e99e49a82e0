/*
 * Writes the request's context path at the end tag; any body is buffered and discarded.
 */
package taiji.snappy.web.tags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

public class RootTag extends PageTag {

	private static final long serialVersionUID = 1L;

	/**
	 * @return int
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {
		return BodyTag.EVAL_BODY_BUFFERED;
	}

	/**
	 * @return int
	 * @throws JspException
	 */
	public int doAfterBody() throws JspException {
		return Tag.SKIP_BODY;
	}

	/**
	 * doEnd实现方法
	 * 
	 * @return int 6：继续处理页面
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		// The request is cast to HttpServletRequest because getContextPath is defined there.
		HttpServletRequest request = (HttpServletRequest) this.pageContext
				.getRequest();

		this.print(request.getContextPath());

		return Tag.EVAL_PAGE;
	}	
}
