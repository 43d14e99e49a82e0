/*
 * Reads a named value from the current PageValues and either prints it HTML-escaped or uses it as
 * a condition on the body. Setting equal or notequal selects condition mode in doStartTag, and
 * doEndTag then prints nothing. With neither set, the body is buffered and discarded, and doEndTag
 * prints the value.
 */
package taiji.snappy.web.tags;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.page.PageValues;

public class ValueTag extends PageTag {

	private static final Log log = LogFactory.getLog(ValueTag.class);

	private static final long serialVersionUID = 1L;

	private String name = null;

	private String equal = null;

	private String notequal = null;

	private String value = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEqual() {
		return equal;
	}

	public String getNotequal() {
		return notequal;
	}

	public void setEqual(String equal) {
		this.equal = equal;
	}

	public void setNotequal(String notequal) {
		this.notequal = notequal;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * doStart实现方法
	 * 
	 * @return int 0：不再循环 2：继续
	 * @throws JspException
	 */
	public int doStartTag() throws JspException {
		try {
			if ((getEqual() == null) && (getNotequal() == null)) {
				// Output mode: the lookup is deferred to doEndTag.
				return BodyTag.EVAL_BODY_BUFFERED;
			}

			PageValues values = ActionLocal.getValues();

			String newValue = values.getStringValue(getName(),
					getValue());

			// equal wins when both attributes are set, and notequal is then ignored.
			if (getEqual() != null) {
				// A null lookup compares as the empty string, so equal="" matches a missing value.
				if (getEqual().equals(newValue == null ? "" : newValue)) {
					return Tag.EVAL_BODY_INCLUDE;
				}
				return Tag.SKIP_BODY;
			}

			if (!getNotequal().equals(newValue == null ? "" : newValue)) {
				return Tag.EVAL_BODY_INCLUDE;
			}

			return Tag.SKIP_BODY;
		} catch (Exception e) {
			log.error(e, e);
			throw new JspException(e);
		}
	}

	/**
	 * doEnd实现方法
	 * 
	 * @return int 6：继续处理页面
	 * @throws JspException
	 */
	public int doEndTag() throws JspException {
		try {
			if ((getEqual() != null) || (getNotequal() != null)) {
				return Tag.EVAL_PAGE;
			}

			try {
				PageValues values = ActionLocal.getValues();

				String newValue = values.getStringValue(
						getName(), getValue());

				// Escaping keeps the value as text: for example, a<b & "c" is printed as a&lt;b
				// &amp; &quot;c&quot;. A null value prints nothing.
				print(newValue == null ? "" : escapeHtml(newValue));
			} catch (Exception e) {
				e.printStackTrace();
				// The inner handler wraps the exception with its message; the outer catch then
				// logs it and wraps it again.
				throw new JspException(e.getMessage(), e);
			}
			return Tag.EVAL_PAGE;
		} catch (Exception e) {
			log.error(e, e);
			throw new JspException(e);
		}
	}

	public void release() {
		super.release();
		this.id = null;
	}

	/**
	 * Replaces the five HTML-significant characters with entities and copies all other characters
	 * unchanged; the builder is sized to the input as a lower bound.
	 */
	private static String escapeHtml(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
