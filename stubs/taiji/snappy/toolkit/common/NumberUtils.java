package taiji.snappy.toolkit.common;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/** 替身（stand-in）：NumberUtils 的最小实现，仅含本项目调用的成员。 */
public class NumberUtils {

	private NumberUtils() {
	}

	/**
	 * 按 DecimalFormat 格式化数字
	 * @param value 数字
	 * @param pattern 格式，如 "00"、"#,##0.00"
	 * @return 文本，数字为 null 时返回 ""
	 */
	public static String format(Number value, String pattern) {
		if (value == null)
			return "";
		return new DecimalFormat(pattern).format(value);
	}

	/**
	 * 按 DecimalFormat 格式化数字文本
	 * @param value 数字文本
	 * @param pattern 格式
	 * @return 文本，不是数字时原样返回
	 */
	public static String format(String value, String pattern) {
		if (value == null)
			return null;
		BigDecimal number;
		try {
			number = new BigDecimal(value.trim());
		} catch (NumberFormatException e) {
			return value;
		}
		return format(number, pattern);
	}

	/**
	 * 文本转整数
	 * @param value 文本
	 * @return 整数，空或不是整数时返回 0
	 */
	public static int parseInt(String value) {
		if (value == null)
			return 0;
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
