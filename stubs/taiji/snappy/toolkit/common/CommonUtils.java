/*
 * Helpers that replace null strings with defaults.
 */
package taiji.snappy.toolkit.common;

/** 替身（stand-in）：CommonUtils 的最小实现，仅含本项目调用的成员。 */
public class CommonUtils {

	private CommonUtils() {
	}

	/**
	 * 空值转为空串
	 * @param value 文本
	 * @return null 时返回 ""，否则原文本
	 */
	public static String isNull(String value) {
		return value == null ? "" : value;
	}

	/**
	 * 空值取默认值
	 * @param value 文本
	 * @param defaultValue 默认值
	 * @return null 或空串时返回默认值，否则原文本
	 */
	public static String isNull(String value, String defaultValue) {
		return value == null || value.length() == 0 ? defaultValue : value;
	}
}
