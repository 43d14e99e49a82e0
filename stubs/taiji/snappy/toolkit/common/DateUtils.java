/*
 * Parses dates by trying patterns in order with strict, whole-string matching, and formats dates.
 * It also computes the first and last instants of days, Monday-based weeks and months, offset from
 * now in the default time zone.
 */
package taiji.snappy.toolkit.common;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** 替身（stand-in）：DateUtils 的最小实现，仅含本项目调用的成员。 */
public class DateUtils {

	/** 请求日期的解析格式，从带秒的日期时间到纯日期，分“-”与“/”两种写法 **/
	public static final String[] DATE_PATTERNS = {
		"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
		"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
	};

	/** 未指定格式时使用的格式 **/
	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private DateUtils() {
	}

	/**
	 * 按格式依次尝试解析日期，须整串匹配
	 * @param value 日期文本
	 * @param patterns 格式
	 * @return 日期，无格式匹配时返回 null
	 */
	public static Date parseDate(String value, String[] patterns) {
		if (value == null || patterns == null)
			return null;
		String text = value.trim();
		if (text.length() == 0)
			return null;
		for (String pattern : patterns) {
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			sdf.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = sdf.parse(text, pos);
			if (date != null && pos.getIndex() == text.length())
				return date;
		}
		return null;
	}

	/**
	 * 格式化日期
	 * @param date 日期
	 * @param format 格式，为空时用 yyyy-MM-dd HH:mm:ss
	 * @return 文本，日期为 null 时返回 null
	 */
	public static String formatDate(Date date, String format) {
		if (date == null)
			return null;
		if (format == null || format.trim().length() == 0)
			format = DEFAULT_PATTERN;
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 按 DATE_PATTERNS 解析后转为指定格式
	 * @param value 日期文本
	 * @param format 目标格式
	 * @return 新文本，无法解析时原样返回
	 */
	public static String convertDateFormat(String value, String format) {
		Date date = parseDate(value, DATE_PATTERNS);
		return date == null ? value : formatDate(date, format);
	}

	/**
	 * 按源格式解析后转为目标格式
	 * @param value 日期文本
	 * @param srcFormat 源格式
	 * @param dstFormat 目标格式
	 * @return 新文本，无法解析时原样返回
	 */
	public static String convertDateFormat(String value, String srcFormat, String dstFormat) {
		Date date = parseDate(value, new String[] { srcFormat });
		return date == null ? value : formatDate(date, dstFormat);
	}

	/**
	 * 今天加若干天的 00:00:00.000
	 * @param day 天数偏移
	 */
	public static Date getBeginTime(int day) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, day);
		return begin(c);
	}

	/**
	 * 今天加若干天的 23:59:59.999
	 * @param day 天数偏移
	 */
	public static Date getEndTime(int day) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, day);
		return end(c);
	}

	/**
	 * 本周加若干周的周一 00:00:00.000（周一为一周之始）
	 * @param week 周数偏移
	 */
	public static Date getBeginTimeOfWeek(int week) {
		Calendar c = mondayOf(week);
		return begin(c);
	}

	/**
	 * 本周加若干周的周日 23:59:59.999
	 * @param week 周数偏移
	 */
	public static Date getEndTimeOfWeek(int week) {
		Calendar c = mondayOf(week);
		c.add(Calendar.DAY_OF_MONTH, 6);
		return end(c);
	}

	/**
	 * 本月加若干月的首日 00:00:00.000
	 * @param month 月数偏移
	 */
	public static Date getBeginTimeOfMonth(int month) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, month);
		return begin(c);
	}

	/**
	 * 本月加若干月的末日 23:59:59.999
	 * @param month 月数偏移
	 */
	public static Date getEndTimeOfMonth(int month) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return end(c);
	}

	/** 本周加若干周的周一 **/
	private static Calendar mondayOf(int week) {
		Calendar c = Calendar.getInstance();
		int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // 周一为 0，周日为 6
		c.add(Calendar.DAY_OF_MONTH, -offset + week * 7);
		return c;
	}

	/** 当天 00:00:00.000 **/
	private static Date begin(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/** 当天 23:59:59.999 **/
	private static Date end(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 23);
		c.set(Calendar.MINUTE, 59);
		c.set(Calendar.SECOND, 59);
		c.set(Calendar.MILLISECOND, 999);
		return c.getTime();
	}
}
