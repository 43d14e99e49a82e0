/*
 * Gathers value helpers behind one shared instance from getInstance: null and empty defaults,
 * two-way choices, URL and Base64 encoding, IP and long conversion, dictionary labels, date and
 * number formatting and permission checks. Most methods turn arguments into strings and give ""
 * for null input, so callers usually get text back. Methods tied to the current request (url,
 * fullUrl, role, roleSize, absolutePath, root) read it from ActionLocal.getRequest(), and
 * permission checks go through the WebInterface held by SnappyWebConfiguration. Dictionary lookups
 * use ActionLocal.getValues(), and sequence hands its work to ActionLocal.
 */
package taiji.snappy.web.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.toolkit.common.DateUtils;
import taiji.snappy.toolkit.common.IPUtils;
import taiji.snappy.toolkit.common.NumberUtils;
import taiji.snappy.toolkit.common.SecretUtils;
import taiji.snappy.toolkit.common.UrlUtils;
import taiji.snappy.toolkit.common.ValueUtils;
import taiji.snappy.web.WebInterface;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.bean.Theme;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.dictionary.Dictionary;

public class WebUtility {
	/**
	 * Created eagerly, and the constructor is private, so getInstance is the only way to reach it.
	 */
	private static final WebUtility util = new WebUtility();

	private WebUtility() {

	}

	public static WebUtility getInstance() {
		return util;
	}

	public String isNull(Object value) {
		if (value == null)
			return "";
		return CommonUtils.isNull(value.toString());
	}

	public String isNull(Object value, Object defaultValue) {
		if (value == null)
			return defaultValue == null ? "" : defaultValue.toString();
		return CommonUtils.isNull(value.toString(), defaultValue == null ? "" : defaultValue
				.toString());
	}

	/**
	 * Never returns value itself: a null value gives defaultValue and any non-null value gives
	 * newValue, e.g. isNull(x, "none", "set") yields "set" for every non-null x.
	 */
	public String isNull(Object value, Object defaultValue, Object newValue) {
		if (value == null)
			return defaultValue == null ? "" : defaultValue.toString();
		return newValue == null ? "" : newValue.toString();
	}

	/**
	 * An empty string counts the same as null, but whitespace such as " " is not empty and is
	 * returned as it is.
	 */
	public String isEmpty(Object value, Object defaultValue) {
		if (value == null || value.toString().length() == 0)
			return defaultValue == null ? "" : defaultValue.toString();
		return value.toString();
	}

	/**
	 * Same test as the two-argument isEmpty, but a non-empty value is swapped for newValue instead
	 * of being returned.
	 */
	public String isEmpty(Object value, Object defaultValue, Object newValue) {
		if (value == null || value.toString().length() == 0)
			return defaultValue == null ? "" : defaultValue.toString();
		return newValue == null ? "" : newValue.toString();
	}

	/**
	 * The null guard is needed because ValueUtils.filter is given value.toString().
	 */
	public String filter(Object value) {
		if (value == null) {
			return "";
		}
		return ValueUtils.filter(value.toString());
	}

    /**
     * 获取资源路径
     * @param url
     * @return
     */
	public String url(Object url) {
		if (url == null) {
			return "";
		}
        return SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), url.toString());
	}

    /**
     * 获取资源全路径（该路径可以直接访问）
     * @param url
     * @return
     */
	public String fullUrl(Object url) {
		if (url == null) {
			return "";
		}
        return SnappyWebUtils.getResourceFullUrl(ActionLocal.getRequest(), url.toString());
	}

	/**
	 * The roleIds text goes to isPermitted unchanged, so its format is whatever the configured
	 * WebInterface accepts.
	 */
	public boolean role(String roleIds) {

		WebInterface webInterface = SnappyWebConfiguration.getConfiguration()
				.getAbstractInterface();

		if (webInterface.isPermitted(ActionLocal.getRequest(), roleIds)) {

			return true;
		}
		return false;
	}

	/**
	 * Unlike logic, the chosen string is returned as passed, so a null data1 or data2 comes back
	 * as null.
	 */
	public String role(String roleIds, String data1, String data2) {
		WebInterface webInterface = SnappyWebConfiguration.getConfiguration()
				.getAbstractInterface();

		if (webInterface.isPermitted(ActionLocal.getRequest(), roleIds)) {

			return data1;
		}
		return data2;
	}

	/**
	 * Starts from size and adds the size paired with each permitted role. With roleIds "a|b|c",
	 * roleSizes "10|20", size 5 and roles a and c permitted, the result is 5+10+0 = 15. A null or
	 * empty roleIds returns size before roleSizes is read; otherwise roleSizes must be non-null
	 * and each entry must parse as an int.
	 */
	public int roleSize(String roleIds, String roleSizes, int size) {
		WebInterface webInterface = SnappyWebConfiguration.getConfiguration()
				.getAbstractInterface();

		if (roleIds == null || roleIds.equals("")) {
			return size;
		}
		// split takes a regex, so the bar is escaped to split on a literal '|'.
		String[] roles = roleIds.split("\\|");
		String[] sizes = roleSizes.split("\\|");
		int totalSize = size;
		for (int i = 0; roles != null && i < roles.length; i++) {
			int roleSize = 0;
			// A role with no matching entry in sizes adds 0.
			if (sizes != null && sizes.length > i) {
				roleSize = Integer.parseInt(sizes[i]);
			}
			if (webInterface.isPermitted(ActionLocal.getRequest(), roles[i])) {
				totalSize += roleSize;
			}
		}
		return totalSize;
	}

	public String logic(boolean flag, Object data1, Object data2) {
		if (flag) {
			return data1 == null ? "" : data1.toString();
		}
		return data2 == null ? "" : data2.toString();
	}

	/**
	 * if(@{exp1}==@{exp2}) @{data1}; else @{data2};
	 * 
	 * @param exp1
	 * @param exp2
	 * @param data1
	 * @param data2
	 * @return
	 */
	public String equal(Object exp1, Object exp2, Object data1, Object data2) {
		// Values are compared by their toString forms, so Integer 1 equals "1". Two nulls count as
		// equal; exactly one null counts as unequal.
		if (exp1 == null && exp2 == null) {
			return data1 == null ? "" : data1.toString();
		}
		if (exp1 == null || exp2 == null) {
			return data2 == null ? "" : data2.toString();
		}
		if (exp1.toString().equals(exp2.toString())) {
			return data1 == null ? "" : data1.toString();
		}
		return data2 == null ? "" : data2.toString();
	}

	/**
	 * if(@{exp1}!=@{exp2}) @{data1}; else @{data2};
	 * 
	 * @param exp1
	 * @param exp2
	 * @param data1
	 * @param data2
	 * @return
	 */
	public String notEqual(Object exp1, Object exp2, Object data1, Object data2) {
		// Exact mirror of equal: every branch that gives data1 there gives data2 here.
		if (exp1 == null && exp2 == null) {
			return data2 == null ? "" : data2.toString();
		}
		if (exp1 == null || exp2 == null) {
			return data1 == null ? "" : data1.toString();
		}
		if (exp1.toString().equals(exp2.toString())) {
			return data2 == null ? "" : data2.toString();
		}
		return data1 == null ? "" : data1.toString();
	}

	/**
	 * if(@{exp2}.indexOf(@{exp1})!=-1) @{data1}; else @{data2};
	 * 
	 * @param exp1
	 * @param exp2
	 * @param data1
	 * @param data2
	 * @return
	 */
	public String inValue(Object exp1, Object exp2, Object data1, Object data2) {
		// A plain substring test, not token matching: "1" is found in "10,11", and "a" in "abc".
		// Two nulls pick data1; exactly one null picks data2.
		if (exp1 == null && exp2 == null) {
			return data1 == null ? "" : data1.toString();
		}
		if (exp1 == null || exp2 == null) {
			return data2 == null ? "" : data2.toString();
		}
		if (exp2.toString().indexOf(exp1.toString()) != -1) {
			return data1 == null ? "" : data1.toString();
		}
		return data2 == null ? "" : data2.toString();
	}

	/**
	 * if(@{exp2}.indexOf(@{exp1})==-1) @{data1}; else @{data2};
	 * 
	 * @param exp1
	 * @param exp2
	 * @param data1
	 * @param data2
	 * @return
	 */
	public String notinValue(Object exp1, Object exp2, Object data1, Object data2) {
		// Exact mirror of inValue, with data1 and data2 swapped in every branch.
		if (exp1 == null && exp2 == null) {
			return data2 == null ? "" : data2.toString();
		}
		if (exp1 == null || exp2 == null) {
			return data1 == null ? "" : data1.toString();
		}
		if (exp2.toString().indexOf(exp1.toString()) != -1) {
			return data2 == null ? "" : data2.toString();
		}
		return data1 == null ? "" : data1.toString();
	}

	/**
	 * Defaults the start to 1.
	 */
	public int sequence(String id) {
		return ActionLocal.getSequence(id, 1);
	}

	public int sequence(String id, int start) {
		return ActionLocal.getSequence(id, start);
	}

	public String urlEncode(Object data) {
		if (data == null) {
			return "";
		}
		try {
			// Form-style encoding, so a space becomes '+'. UTF-8 is a charset every JVM must
			// support, so the catch only satisfies the checked exception.
			return URLEncoder.encode(data.toString(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public String b64Encode(Object data) {
		if (data == null) {
			return "";
		}
		try {
			// The text is encoded as UTF-8 bytes before Base64, so non-ASCII characters survive
			// the trip.
			return SecretUtils.base64Encode(data.toString().getBytes("utf-8"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String b64urlEncode(Object data) {
		if (data == null) {
			return "";
		}
		return UrlUtils.base64url_encode(data.toString(), "utf-8");
	}

	/**
	 * Takes a Number directly or parses the string form; a non-numeric string throws
	 * NumberFormatException from Long.parseLong.
	 */
	public String longToIp(Object ip) {
		if (ip == null) {
			return "";
		}
		if (ip instanceof Number) {
			return IPUtils.longToIP(((Number) ip).longValue());
		}
		return IPUtils.longToIP(Long.parseLong(ip.toString()));
	}

	public String ipToLong(Object ip) {
		return ipToLong(ip, true);
	}

	/**
	 * Blank input, even after trimming, gives "". When the text is not a valid IP or the
	 * conversion throws, flag=true returns the input unchanged and flag=false returns "". For
	 * example, ipToLong("host", true) gives "host".
	 */
	public String ipToLong(Object ip, boolean flag) {
		if (ip == null || ip.toString().trim().length() == 0) {
			return "";
		}
		if (!IPUtils.isValidIp(ip.toString())) {
			if (flag) {
				return ip.toString();
			}
			return "";
		}
		try {
			return String.valueOf(IPUtils.ipToLong(ip.toString()));
		} catch (Exception e) {
			if (flag) {
				return ip.toString();
			}
			return "";
		}
	}

	/**
	 * Yields "" in each of three cases: null value, no dictionary for the type, or no label for
	 * the value.
	 */
	public String getDictionaryDataName(String type, Object value) {
		if (value == null) {
			return "";
		}
		Dictionary dictionary = SnappyWebUtils.getDictionary(type, ActionLocal.getValues());
		if (dictionary == null) {
			return "";
		}
		String name = dictionary.getLabel(value.toString());
		if (name == null) {
			return "";
		}
		return name;
	}

	/**
	 * Same lookup as above, but each of the three misses yields defaultValue instead of "".
	 */
	public String getDictionaryDataName(String type, Object value, Object defaultValue) {
		if (value == null) {
			return defaultValue == null ? "" : defaultValue.toString();
		}
		Dictionary dictionary = SnappyWebUtils.getDictionary(type, ActionLocal.getValues());
		if (dictionary == null) {
			return defaultValue == null ? "" : defaultValue.toString();
		}
		String name = dictionary.getLabel(value.toString());
		if (name == null) {
			return defaultValue == null ? "" : defaultValue.toString();
		}
		return name;
	}

	/**
	 * A Date is formatted directly; any other value is handed to convertDateFormat as a string.
	 */
	public String dateFormat(Object date, String format) {
		if (date == null) {
			return "";
		}
		if (date instanceof java.util.Date) {
			return DateUtils.formatDate((java.util.Date) date, format);
		}
		return DateUtils.convertDateFormat(date.toString(), format);
	}

	/**
	 * srcFormat only matters for string input; a Date skips it.
	 */
	public String dateFormat(Object date, String srcFormat, String dstFormat) {
		if (date == null) {
			return "";
		}
		if (date instanceof java.util.Date) {
			return DateUtils.formatDate((java.util.Date) date, dstFormat);
		}
		return DateUtils.convertDateFormat(date.toString(), srcFormat, dstFormat);
	}

	public String numberFormat(Object value, String format) {
		if (value == null) {
			return "";
		}
		if (value instanceof Number) {
			return NumberUtils.format((Number) value, format);
		}
		return NumberUtils.format(value.toString(), format);
	}

	public String width(Number size) {
		WebInterface webInterface = SnappyWebConfiguration.getConfiguration()
				.getAbstractInterface();
		Theme theme = webInterface.getTheme();
		int fontsize = theme.getFontsize();
		// The width is 2 + (fontsize+1)*size, truncated, + 2. With font size 12 and size 4.5:
		// 13*4.5 = 58.5, truncated to 58, giving "62".
		return String.valueOf(2 + (int) ((fontsize + 1) * size.floatValue()) + 2);
	}

	/**
	 * Resolved through the servlet context of the request's session; getRealPath may return null
	 * where no file path is available.
	 */
	public String absolutePath(String name) {
		return ActionLocal.getRequest().getSession().getServletContext().getRealPath(name);
	}

	public String root() {
		return ActionLocal.getRequest().getContextPath();
	}

	public String currentTimeMillis() {
		return String.valueOf(System.currentTimeMillis());
	}

	public String currentTime(String format) {
		return DateUtils.formatDate(new Date(), format);
	}

	/**
	 * Defaults to the format yyyy-MM-dd HH:mm:ss.
	 */
	public String currentTime() {
		return currentTime("yyyy-MM-dd HH:mm:ss");
	}

	public String beginTime(int day, String format) {
		return DateUtils.formatDate(DateUtils.getBeginTime(day), format);
	}

	public String endTime(int day, String format) {
		return DateUtils.formatDate(DateUtils.getEndTime(day), format);
	}

	public String beginTimeOfWeek(int week, String format) {
		return DateUtils.formatDate(DateUtils.getBeginTimeOfWeek(week), format);
	}

	public String endTimeOfWeek(int week, String format) {
		return DateUtils.formatDate(DateUtils.getEndTimeOfWeek(week), format);
	}

	public String beginTimeOfMonth(int month, String format) {
		return DateUtils.formatDate(DateUtils.getBeginTimeOfMonth(month), format);
	}

	public String endTimeOfMonth(int month, String format) {
		return DateUtils.formatDate(DateUtils.getEndTimeOfMonth(month), format);
	}

	public String convert(String text, String fromCharset, String toCharset) {
		try {
			// Encodes text into fromCharset bytes, then decodes those bytes as toCharset; an
			// unknown charset name gives "".
			return new String(text.getBytes(fromCharset), toCharset);
		} catch (UnsupportedEncodingException e) {
			return "";
		}

	}
}
