package taiji.snappy.toolkit.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Base64;

/** 替身（stand-in）：UrlUtils 的最小实现，仅含本项目调用的成员。 */
public class UrlUtils {

	private UrlUtils() {
	}

	/**
	 * 以 UTF-8 做 URL 编码
	 * @param value 文本
	 * @return 编码后文本，null 时返回 null
	 */
	public static String url_encode(String value) {
		if (value == null)
			return null;
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 文本按 UTF-8 取字节后做 URL 安全的 Base64 编码
	 * @param value 文本
	 */
	public static String base64url_encode(String value) {
		return base64url_encode(value, "UTF-8");
	}

	/**
	 * 文本按指定字符集取字节后做 URL 安全的 Base64 编码
	 * @param value 文本
	 * @param charset 字符集名称
	 * @return 编码后文本，null 时返回 null
	 */
	public static String base64url_encode(String value, String charset) {
		if (value == null)
			return null;
		return base64url_encode(value.getBytes(Charset.forName(charset)));
	}

	/**
	 * URL 安全的 Base64 编码（字符 - 与 _，无补位 =）
	 * @param data 字节
	 * @return 编码后文本，null 时返回 null
	 */
	public static String base64url_encode(byte[] data) {
		if (data == null)
			return null;
		return Base64.getUrlEncoder().withoutPadding().encodeToString(data);
	}

	/**
	 * URL 安全的 Base64 解码，补位 = 可有可无
	 * @param value 编码文本
	 * @return 字节，null 时返回 null
	 * @throws IllegalArgumentException 不是有效编码时
	 */
	public static byte[] base64url_decode_byte(String value) {
		if (value == null)
			return null;
		return Base64.getUrlDecoder().decode(value.trim());
	}
}
