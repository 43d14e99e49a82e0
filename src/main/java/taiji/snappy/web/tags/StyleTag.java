/*
 * Emits stylesheet markup at the end tag. When src is given it writes a single link element;
 * otherwise it writes a link for each enabled Style of the current function, plus a style block
 * for any inline text. Unlike ScriptTag it keeps no registry, so the same stylesheet is written
 * again each time the tag runs.
 */
package taiji.snappy.web.tags;

import java.util.Iterator;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.model.Function;
import taiji.snappy.web.model.Style;
import taiji.snappy.web.utils.SnappyWebUtils;

public class StyleTag extends PageTag {

	private static final Log log = LogFactory.getLog(StyleTag.class);

	private static final long serialVersionUID = 1L;

	private String src = null;

	public String getSrc() {
		// The attribute is resolved as OGNL on every call.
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
		try {
			if ((getSrc() != null) && (!"".equals(getSrc().trim()))) {
				StringBuffer sb = new StringBuffer();

				sb.append("<link href=\"").append(
						SnappyWebUtils.getResourceUrl(
								this.pageContext.getRequest(),
								getSrc())).append(
						"\" rel=\"stylesheet\" type=\"text/css\"/>");

				print(sb.toString());
			} else {
				Function function = getActionFunction();
				// With no function or no style list there is no output, but the page still
				// continues.
				if ((function == null) || (function.getStyles() == null)) {
					return Tag.EVAL_PAGE;
				}

				Iterator<Style> it = function.getStyles().iterator();
				while (it.hasNext()) {
					Style style = it.next();
					// A disabled style writes nothing; an enabled one may write both a link and an
					// inline block, with the link first.
					if (SnappyWebUtils.toBool(style.getDisabled()) == false) {
						String src = style.getSrc();
						if ((src != null) && (!src.equals(""))) {
							StringBuffer sb = new StringBuffer();

							sb.append("<link href=\"")
									.append(
											SnappyWebUtils.getResourceUrl(
													this.pageContext
															.getRequest(), src))
									.append(
											"\" rel=\"stylesheet\" type=\"text/css\"/>");

							print(sb.toString());
						}

						if ((style != null) && (style.getText() != null)
								&& (!style.getText().equals(""))) {
							println("<style>");
							// Inline text is written verbatim between the style tags.
							println(style.getText());
							println("</style>");
						}
					}
				}
			}

			return Tag.EVAL_PAGE;
		} catch (Exception e) {
			log.error(e, e);
			throw new JspException(e);
		}
	}

	public void release() {
		super.release();
	}
}
