/*
 * Emits JavaScript for a page at the end tag: either the one script named by src or all scripts of
 * the current function. ScriptLib acts as a shared registry. isPutted is checked before each
 * external script is written and put records it afterwards, so a source already emitted by an
 * earlier ScriptTag is not written twice. Inline script text and ScriptAppender output are
 * gathered into a single script block.
 */
package taiji.snappy.web.tags;

import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.model.Function;
import taiji.snappy.web.model.Script;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.script.ScriptLib;
import taiji.snappy.web.utils.SnappyWebUtils;

public class ScriptTag extends PageTag {

	private static final Log log = LogFactory.getLog(ScriptTag.class);

	private static final long serialVersionUID = 1L;

	private String src = null;

	public String getSrc() {
		// src is resolved through OGNL on every call, so doEndTag evaluates it several times.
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
			// A non-blank src selects single-script mode; the function's scripts and the inline
			// block are then not written.
			if ((getSrc() != null) && (!"".equals(getSrc().trim()))) {
				if (ScriptLib.isPutted(getSrc()) == false) {
					print("<script language=javascript src=\""
							+ SnappyWebUtils.getResourceUrl(
									this.pageContext
											.getRequest(), getSrc())
							+ "\"></script>");

					ScriptLib.put(getSrc());
				}
			} else {
				Function function = getActionFunction();
				List<Script> scripts = (function != null) ? function.getScripts() : null;

				StringBuilder builder = new StringBuilder();

				// ScriptLib's dependency list is written before the function's own scripts, so the
				// dependencies appear earlier in the page.
				String[] dependScripts = ScriptLib.getDepends();
				if (dependScripts != null) {
					for (String source : dependScripts) {
						if (ScriptLib.isPutted(source) == false) {
							print("<script language=javascript src=\""
									+ SnappyWebUtils.getResourceUrl(
											this.pageContext
													.getRequest(), source)
									+ "\"></script>");

							ScriptLib.put(source);
						}
					}
				}

				for (int i = 0; (scripts != null) && (i < scripts.size()); i++) {
					Script script = scripts.get(i);
					// A disabled script contributes neither its src nor its text.
					if (SnappyWebUtils.toBool(script.getDisabled()) == false) {
						String source = script.getSrc();

						if ((source != null) && (!source.equals(""))
								&& (!ScriptLib.isPutted(source))) {
							println("<script language=javascript src=\""
									+ SnappyWebUtils.getResourceUrl(
											this.pageContext
													.getRequest(), source)
									+ "\"></script>");

							ScriptLib.put(source);
						}

						String text = script.getText();
						// Inline texts are concatenated into one buffer with no separator between
						// them.
						if ((text != null) && (!text.equals("")))
							builder.append(text);
					}
				}

				// ScriptAppender output goes first in the block, followed by the collected text;
				// nothing is written when both are empty.
				if ((builder.length() > 0) || (ScriptAppender.existsAppender())) {
					println("<script language=JavaScript>");

					if (ScriptAppender.existsAppender()) {
						ScriptAppender.write(pageContext.getOut());
					}

					if (builder.length() > 0) {
						println(builder.toString());
					}

					println("</script>");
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
