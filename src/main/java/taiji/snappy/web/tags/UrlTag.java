/*
 * Prints the URL that SnappyWebUtils.getResourceUrl builds for the OGNL-resolved src attribute, at
 * the end tag; any body is buffered and discarded.
 */
package taiji.snappy.web.tags;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import taiji.snappy.web.utils.SnappyWebUtils;

public class UrlTag extends PageTag {

	private static final long serialVersionUID = 1L;

	private String src = null;

	public String getSrc() {
		return parse(this.src);
	}

	public void setSrc(String src) {
		this.src = src;
	}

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
		// Unlike ScriptTag and StyleTag there is no blank-src check, so an empty or null src goes
		// straight to getResourceUrl.
		String url = SnappyWebUtils.getResourceUrl(
				(HttpServletRequest) this.pageContext.getRequest(), getSrc());

		print(url);

		return Tag.EVAL_PAGE;
	}
}
