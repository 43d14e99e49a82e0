/*
 * Renders the current action's messages as HTML at the end tag, writing one div per message with a
 * class that reflects the message type. The body is buffered at start and skipped after one pass,
 * and doEndTag never writes it out, so any body text is dropped. Nothing is printed when there are
 * no messages.
 */
package taiji.snappy.web.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.page.PageMessage;
import taiji.snappy.web.page.PageMessages;

public class MessageTag extends PageTag {

	private static final Log log = LogFactory.getLog(MessageTag.class);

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
		try {
			PageMessages actionMessages = ActionLocal.getActionMessages();
			if ((actionMessages == null) || (actionMessages.size() == 0)) {
				return Tag.EVAL_PAGE;
			}

			if ((actionMessages != null) && (actionMessages.size() > 0)) {
				for (int i = 0; (actionMessages != null) && (i < actionMessages.size()); i++) {
					PageMessage actionMessage = actionMessages.get(i);

					String theme = null;
					// Type 0 maps to the class message and type 1 to warning; every other type,
					// including negative ones, is styled as error.
					if (actionMessage.getType() == 0) {
						theme = "message";
					}
					else if (actionMessage.getType() == 1) {
						theme = "warning";
					}
					else {
						theme = "error";
					}

					// Each message becomes its own div, written in list order.
					print("<div class=\"" + theme + "\"><span>" + actionMessage.getDescription() + "</span></div>");
				}
			}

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
