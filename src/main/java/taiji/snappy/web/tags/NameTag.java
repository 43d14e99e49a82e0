/*
 * Prints a title for the current function at the end tag, using the request's action value to pick
 * a more specific name. The body is buffered and then discarded.
 */
package taiji.snappy.web.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.model.Action;
import taiji.snappy.web.model.Function;

public class NameTag extends PageTag {

	private static final Log log = LogFactory.getLog(NameTag.class);

	private static final long serialVersionUID = 1L;

	/**
	 * doStart实现方法
	 * 
	 * @return int 0：不再循环 2：继续
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {
		return BodyTag.EVAL_BODY_BUFFERED;
	}

	/**
	 * doAfterStart实现方法
	 * 
	 * @return int 0：不再循环 2：继续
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
			Function function = getActionFunction();
			// Without a function, nothing is printed and the page continues.
			if (function == null) {
				return Tag.EVAL_PAGE;
			}

			String actionMethod = ActionLocal.getValues().getStringValue("action");

			String functionName = function.getName();
			// The function's own name is the fallback. It is replaced only when the action value
			// is non-blank, the function has an Action under that key, and that Action's name is
			// non-blank. For example, action "edit" with an Action named "Edit user" prints "Edit
			// user", while an empty action prints the function name.
			if ((actionMethod != null) && (!actionMethod.trim().equals(""))) {
				Action action = function.getAction(actionMethod);
				if (action != null) {
					String name = action.getName();
					if ((name != null) && (!name.trim().equals(""))) {
						functionName = name;
					}
				}
			}

			print(functionName);

			return Tag.EVAL_PAGE;
		}
		catch (Exception e) {
			log.error(e, e);
			throw new JspException(e);
		}
	}

	public void release() {
          super.release();
  	}
}
