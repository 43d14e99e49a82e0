/*
 * Base class for the snappy JSP tags, supplying a default lifecycle and helpers for output, widget
 * drawing, the current function and OGNL expressions. The default lifecycle buffers the body,
 * stops after one pass and never copies the buffer to the page, so subclasses that keep it render
 * none of their body. Subclasses write through print and println, which go to pageContext.getOut()
 * and turn any failure into a logged JspException.
 */
package taiji.snappy.web.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.model.Widget;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.area.FormAreaCreator;

/**
 * 页面Tag基类
 */
public class PageTag extends BodyTagSupport {

	private static final Log log = LogFactory.getLog(PageTag.class);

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
		return Tag.EVAL_PAGE;
	}

	/**
	 * 返回处理的Function对象
	 * 
	 * @return Function Action Function对象
	 */
	public Function getActionFunction() {
		// Returns the Function held by ActionLocal's current action function; subclasses treat a
		// null result as nothing to render.
		return ActionLocal.getActionFunction().getFunction();
	}

	/**
	 * 输出一行字符串
	 * 
	 * @param html
	 *            字符串
	 * @throws JspException
	 *             异常
	 */
	public void println(String html) throws JspException {
		try {
			JspWriter out = pageContext.getOut();

			// Any exception from the writer is logged and rethrown as a JspException, so callers
			// deal with only one exception type.
			out.println(html);
		} catch (Exception e) {
			log.error(e, e);
			throw new JspException(e);
		}
	}

	/**
	 * 输出字符串
	 * 
	 * @param html
	 *            字符串
	 * @throws JspException
	 *             异常
	 */
	public void print(String html) throws JspException {
		try {
			JspWriter out = pageContext.getOut();

			out.print(html);
		} catch (Exception e) {
			log.error(e, e);
			throw new JspException(e);
		}
	}

	/**
	 * 输出一个Widget
	 * 
	 * @param widget
	 *            Widget对象
	 * @param values
	 *            页面值
	 * @throws IOException
	 */
	public void drawWidget(Widget widget, PageValues values) throws IOException {
		// A new FormAreaCreator is built from this tag's pageContext on every call; an IOException
		// passes through unwrapped, unlike in print.
		FormAreaCreator creator = new FormAreaCreator(pageContext);
		creator.drawWidget(widget, values);
	}

	public void release() {
		super.release();
	}

	/**
	 * 解析字符串中的ognl值
	 * 
	 * @param value
	 *            ognl字符串
	 * @return String 文字列 解析字符串
	 */
	protected String parse(String value) {
		// Subclasses pass raw attribute text here, so attributes such as src may hold OGNL
		// expressions, which are resolved each time a getter is called.
		return SnappyWebUtils.ognlParseString(value);
	}

	/**
	 * 解析字符串中的ognl值
	 * 
	 * @param value
	 *            ognl字符串
	 * @return Object 对象 解析字符串
	 */
	protected Object parseObject(String value) {
		return SnappyWebUtils.ognlParseObject(value);
	}
}
