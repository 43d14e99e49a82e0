package taiji.snappy.toolkit.common;

import java.math.BigDecimal;

/** 替身（stand-in）：ValueUtils 的最小实现，仅含本项目调用的成员。 */
public class ValueUtils {

	private ValueUtils() {
	}

	/**
	 * 取字符串值
	 * @param value 字符串、字符串数组（取首个）、数字或其他对象（取 toString）
	 * @param defvalue 默认值
	 * @return 空白时返回默认值
	 */
	public static String getStringValue(Object value, String defvalue) {
		String text = toText(value);
		return isBlank(text) ? defvalue : text;
	}

	/**
	 * 取字符串值
	 * @param value 值
	 * @return 空白时返回 null
	 */
	public static String getStringValue(Object value) {
		return getStringValue(value, null);
	}

	/**
	 * 取字符串数组值，单个值包成一个元素的数组
	 * @param value 值
	 * @param defvalue 默认值
	 * @return 空白或空数组时返回默认值
	 */
	public static String[] getStringArrayValue(Object value, String[] defvalue) {
		if (value instanceof String[]) {
			String[] array = (String[]) value;
			return array.length == 0 ? defvalue : array;
		}
		String text = toText(value);
		return isBlank(text) ? defvalue : new String[] { text };
	}

	/**
	 * 取字符串数组值
	 * @param value 值
	 * @return 空白或空数组时返回 null
	 */
	public static String[] getStringArrayValue(Object value) {
		return getStringArrayValue(value, null);
	}

	/**
	 * 取整数值
	 * @param value 值
	 * @param defvalue 默认值
	 * @return 空白或无法解析时返回默认值
	 */
	public static Integer getIntegerValue(Object value, Integer defvalue) {
		if (value instanceof Number)
			return ((Number) value).intValue();
		String text = toNumberText(value);
		if (text == null)
			return defvalue;
		try {
			return Integer.valueOf(text);
		} catch (NumberFormatException e) {
			return defvalue;
		}
	}

	/**
	 * 取整数值
	 * @param value 值
	 * @return 空白或无法解析时返回 null
	 */
	public static Integer getIntegerValue(Object value) {
		return getIntegerValue(value, null);
	}

	/**
	 * 取长整数值
	 * @param value 值
	 * @param defvalue 默认值
	 * @return 空白或无法解析时返回默认值
	 */
	public static Long getLongValue(Object value, Long defvalue) {
		if (value instanceof Number)
			return ((Number) value).longValue();
		String text = toNumberText(value);
		if (text == null)
			return defvalue;
		try {
			return Long.valueOf(text);
		} catch (NumberFormatException e) {
			return defvalue;
		}
	}

	/**
	 * 取长整数值
	 * @param value 值
	 * @return 空白或无法解析时返回 null
	 */
	public static Long getLongValue(Object value) {
		return getLongValue(value, null);
	}

	/**
	 * 取单精度值
	 * @param value 值
	 * @param defvalue 默认值
	 * @return 空白或无法解析时返回默认值
	 */
	public static Float getFloatValue(Object value, Float defvalue) {
		if (value instanceof Number)
			return ((Number) value).floatValue();
		String text = toNumberText(value);
		if (text == null)
			return defvalue;
		try {
			return Float.valueOf(text);
		} catch (NumberFormatException e) {
			return defvalue;
		}
	}

	/**
	 * 取单精度值
	 * @param value 值
	 * @return 空白或无法解析时返回 null
	 */
	public static Float getFloatValue(Object value) {
		return getFloatValue(value, null);
	}

	/**
	 * 取双精度值
	 * @param value 值
	 * @param defvalue 默认值
	 * @return 空白或无法解析时返回默认值
	 */
	public static Double getDoubleValue(Object value, Double defvalue) {
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		String text = toNumberText(value);
		if (text == null)
			return defvalue;
		try {
			return Double.valueOf(text);
		} catch (NumberFormatException e) {
			return defvalue;
		}
	}

	/**
	 * 取双精度值
	 * @param value 值
	 * @return 空白或无法解析时返回 null
	 */
	public static Double getDoubleValue(Object value) {
		return getDoubleValue(value, null);
	}

	/**
	 * 取高精度值
	 * @param value 值
	 * @param defvalue 默认值
	 * @return 空白或无法解析时返回默认值
	 */
	public static BigDecimal getBigDecimalValue(Object value, BigDecimal defvalue) {
		if (value instanceof BigDecimal)
			return (BigDecimal) value;
		String text = toNumberText(value);
		if (text == null)
			return defvalue;
		try {
			return new BigDecimal(text);
		} catch (NumberFormatException e) {
			return defvalue;
		}
	}

	/**
	 * 取高精度值
	 * @param value 值
	 * @return 空白或无法解析时返回 null
	 */
	public static BigDecimal getBigDecimalValue(Object value) {
		return getBigDecimalValue(value, null);
	}

	/**
	 * 转为可放入 HTML 属性的文本：转义 &amp; &lt; &gt; &quot; '，换行与制表符转为字符引用
	 * @param value 文本
	 * @return 转义后文本，null 时返回 null
	 */
	public static String filter(String value) {
		String text = XmlUtils.filter(value);
		if (text == null)
			return null;
		return text.replace("\r", "&#13;").replace("\n", "&#10;").replace("\t", "&#9;");
	}

	/** 值转文本：字符串数组取首个元素，其他取 toString **/
	private static String toText(Object value) {
		if (value == null)
			return null;
		if (value instanceof String)
			return (String) value;
		if (value instanceof String[]) {
			String[] array = (String[]) value;
			return array.length == 0 ? null : array[0];
		}
		if (value instanceof BigDecimal)
			return ((BigDecimal) value).toPlainString();
		return value.toString();
	}

	/** 值转去空白的数字文本，空白时返回 null **/
	private static String toNumberText(Object value) {
		String text = toText(value);
		return isBlank(text) ? null : text.trim();
	}

	/** 是否为 null 或仅含空白 **/
	private static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}
}
