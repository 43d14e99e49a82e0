package taiji.snappy.toolkit.common;

import java.util.Base64;

/** 替身（stand-in）：SecretUtils 的最小实现，仅含本项目调用的成员。 */
public class SecretUtils {

	private SecretUtils() {
	}

	/**
	 * 标准 Base64 编码
	 * @param data 字节
	 * @return 编码后文本，null 时返回 null
	 */
	public static String base64Encode(byte[] data) {
		if (data == null)
			return null;
		return Base64.getEncoder().encodeToString(data);
	}
}
