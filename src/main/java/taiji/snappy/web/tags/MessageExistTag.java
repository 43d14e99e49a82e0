/*
 * Shows its body only when ActionLocal.getActionMessages() returns a non-null, non-empty list that
 * also reports hasMessage() as true.
 */
package taiji.snappy.web.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.page.PageMessages;

/**
 * 判明是否有消息
 */
public class MessageExistTag extends PageTag {

	private static final long serialVersionUID = 1L;

	/**
	 * @return int
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {
		PageMessages actionMessages = ActionLocal.getActionMessages();
		// All three conditions must hold; a list that has entries but returns false from
		// hasMessage() still skips the body.
		if ((actionMessages != null) && (actionMessages.size() > 0) && actionMessages.hasMessage())
		{
			return Tag.EVAL_BODY_INCLUDE;
		}
		return Tag.SKIP_BODY;
	}

	/**
	 * doEnd实现方法
	 * 
	 * @return int 6：继续处理页面
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		return Tag.EVAL_PAGE;
	}

	public void release() {
		super.release();
	}
}
