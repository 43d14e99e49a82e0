/*
 * Evaluates a condition on a page value and decides whether the tag body is shown. doStartTag
 * looks up the object under name through SnappyWebUtils and, if property is non-blank, follows
 * that property. It turns the result into a string and tests it against the literal value using
 * the operator in type. Numeric operators go through compare, which chooses between numeric and
 * string ordering. The body is included directly rather than buffered, and doEndTag simply
 * continues the page.
 */
package taiji.snappy.web.tags;

import java.math.BigDecimal;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * LogicTag Tag Class
 */

public class LogicTag extends PageTag {

	private static final Log log = LogFactory.getLog(LogicTag.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Key passed to SnappyWebUtils.getValueObject to find the starting object in the page context.
	 */
	private String name = null;

	/**
	 * Optional path applied to that object through SnappyWebUtils.getValue; if it is null or
	 * blank, the object itself is tested.
	 */
	private String property = null;

	/**
	 * Operator that selects the test: =, !=, >, >=, <, <=, exist, !exist, null, !null, empty or
	 * !empty; any other non-null text makes the body render unconditionally.
	 */
	private String type = null;

	/**
	 * Literal right-hand side of the comparison; null counts as absent and is matched against a
	 * null bean value by the rules in doStartTag.
	 */
	private String value = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Returns EVAL_BODY_INCLUDE to show the body or SKIP_BODY to drop it; unlike the base class it
	 * never buffers the body.
	 */
	public int doStartTag() throws JspException {
		try {
			Object beanValue = SnappyWebUtils.getValueObject(pageContext,
					getName());

			// The property lookup is skipped when the bean is missing, so a missing bean stays
			// null instead of being passed to getValue.
			if ((beanValue != null)
					&& (getProperty() != null)
					&& (getProperty().trim().length() > 0)) {
				beanValue = SnappyWebUtils.getValue(beanValue, getProperty());
			}


			// Every operator works on the toString form; a null bean yields a null string, which
			// the branches treat as absent.
			String strValue = null;

			if (beanValue != null) {
				strValue = beanValue.toString();
			}

			if (getType().equals("=")) {

				// Two nulls count as equal; if exactly one side is null, control falls through to
				// SKIP_BODY.
				if ((strValue == null) && (getValue() == null)) {
					return Tag.EVAL_BODY_INCLUDE;
				} else if ((strValue != null) && (getValue() != null)) {
					if (strValue.equals(getValue())) {
						return Tag.EVAL_BODY_INCLUDE;
					} else {
						return Tag.SKIP_BODY;
					}
				}

				return Tag.SKIP_BODY;
			} else if (getType().equals("!=")) {
				if ((strValue == null) && (getValue() == null)) {
					return Tag.SKIP_BODY;
				}

				if ((strValue != null) && (getValue() != null)) {
					if (strValue.equals(getValue())) {
						return Tag.SKIP_BODY;
					} else {
						return Tag.EVAL_BODY_INCLUDE;
					}
				}

				return Tag.EVAL_BODY_INCLUDE;
			} else if (getType().equals(">")) {
				if ((strValue == null) && (getValue() == null)) {
					return Tag.SKIP_BODY;
				}


				// A null side orders below any non-null one: a present bean beats a missing value,
				// and two nulls are not greater.
				if ((strValue != null) && (getValue() != null)) {
					if (compare(beanValue, strValue) > 0) {
						return Tag.EVAL_BODY_INCLUDE;
					} else {
						return Tag.SKIP_BODY;
					}
				} else if ((strValue != null) && (getValue() == null)) {
					return Tag.EVAL_BODY_INCLUDE;
				}

				return Tag.SKIP_BODY;
			} else if (getType().equals(">=")) {
				// >= and <= accept two nulls as equal, while > and < reject them.
				if ((strValue == null) && (getValue() == null)) {
					return Tag.EVAL_BODY_INCLUDE;
				}

				if ((strValue != null) && (getValue() != null)) {
					if (compare(beanValue, strValue) >= 0) {
						return Tag.EVAL_BODY_INCLUDE;
					} else {
						return Tag.SKIP_BODY;
					}
				} else if ((strValue != null) && (getValue() == null)) {
					return Tag.EVAL_BODY_INCLUDE;
				}

				return Tag.SKIP_BODY;
			} else if (getType().equals("<")) {
				if ((strValue == null) && (getValue() == null)) {
					return Tag.SKIP_BODY;
				}

				if ((strValue != null) && (getValue() != null)) {
					if (compare(beanValue, strValue) < 0) {
						return Tag.EVAL_BODY_INCLUDE;
					} else {
						return Tag.SKIP_BODY;
					}
				} else if ((strValue == null) && (getValue() != null)) {
					return Tag.EVAL_BODY_INCLUDE;
				}

				return Tag.SKIP_BODY;
			} else if (getType().equals("<=")) {
				if ((strValue == null) && (getValue() == null)) {
					return Tag.EVAL_BODY_INCLUDE;
				}

				if ((strValue != null) && (getValue() != null)) {
					if ((compare(beanValue, strValue) <= 0)) {
						return Tag.EVAL_BODY_INCLUDE;
					} else {
						return Tag.SKIP_BODY;
					}
				} else if ((strValue == null) && (getValue() != null)) {
					return Tag.EVAL_BODY_INCLUDE;
				}

				return Tag.SKIP_BODY;
			} else if (getType().equals("exist")) {
				// exist gives the same answer as !null, and !exist the same as null; all four test
				// only for null.
				if (strValue == null) {
					return Tag.SKIP_BODY;
				}

				return Tag.EVAL_BODY_INCLUDE;
			} else if (getType().equals("!exist")) {
				if (strValue == null) {
					return Tag.EVAL_BODY_INCLUDE;
				}

				return Tag.SKIP_BODY;
			} else if (getType().equals("null")) {
				if (strValue == null) {
					return Tag.EVAL_BODY_INCLUDE;
				}
				return Tag.SKIP_BODY;
			} else if (getType().equals("!null")) {
				if (strValue == null) {
					return Tag.SKIP_BODY;
				}
				return Tag.EVAL_BODY_INCLUDE;
			} else if (getType().equals("empty")) {
				// Because of the trim, a whitespace-only value such as "  " counts as empty and
				// shows the body.
				if ((strValue == null) || (strValue.trim().length() == 0)) {
					return Tag.EVAL_BODY_INCLUDE;
				}

				return Tag.SKIP_BODY;
			} else if (getType().equals("!empty")) {
				if ((strValue == null) || (strValue.trim().length() == 0)) {
					return Tag.SKIP_BODY;
				}

				return Tag.EVAL_BODY_INCLUDE;
			}

			// Reached only for an unrecognised operator, which therefore shows the body
			// unconditionally.
			return Tag.EVAL_BODY_INCLUDE;
		} catch (Exception e) {
			// Any failure, including one in the lookups, is logged and rethrown as a JspException.
			log.error(e, e);
			throw new JspException(e);
		}
	}

	/**
	 * 比较取值与标签值,数值按大小比较,其余按字符串比较
	 */
	private int compare(Object beanValue, String strValue) {
		// Numeric order is used only when the bean itself is a Number and both strings parse. For
		// example, Integer 10 against "9" gives 10 > 9, whereas a String bean "10" against "9"
		// compares lexically and comes out smaller.
		if (beanValue instanceof Number && NumberUtils.isNumber(strValue) && NumberUtils.isNumber(getValue())) {
			return new BigDecimal(strValue).compareTo(new BigDecimal(getValue()));
		}
		// strValue is the bean's text and is non-null here because every caller checks it first.
		return strValue.compareTo(getValue());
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
		// id is inherited from TagSupport; it is cleared together with the attributes so a reused
		// handler starts without values from an earlier use.
		this.id = null;
		this.name = null;
		this.property = null;
		this.type = null;
		this.value = null;
	}
}
