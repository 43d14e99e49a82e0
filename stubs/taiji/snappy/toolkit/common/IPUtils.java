package taiji.snappy.toolkit.common;

/** 替身（stand-in）：IPUtils 的最小实现，仅含本项目调用的成员。 */
public class IPUtils {

	private IPUtils() {
	}

	/**
	 * 十六进制文本转 IPv4 地址，如 C0A80101 转为 192.168.1.1
	 * @param hex 十六进制文本，可带 0x 前缀
	 * @return 点分地址，非十六进制时原样返回
	 */
	public static String hexToIp(String hex) {
		if (hex == null)
			return null;
		String text = hex.trim();
		if (text.startsWith("0x") || text.startsWith("0X"))
			text = text.substring(2);
		if (text.length() == 0 || text.length() > 8)
			return hex;
		try {
			return longToIP(Long.parseLong(text, 16));
		} catch (NumberFormatException e) {
			return hex;
		}
	}

	/**
	 * 长整数转 IPv4 地址，取低 32 位
	 * @param ip 长整数
	 * @return 点分地址
	 */
	public static String longToIP(long ip) {
		return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
	}

	/**
	 * IPv4 地址转长整数
	 * @param ip 点分地址
	 * @return 长整数
	 * @throws IllegalArgumentException 地址无效时
	 */
	public static long ipToLong(String ip) {
		if (!isValidIp(ip))
			throw new IllegalArgumentException("无效的IP地址: " + ip);
		String[] parts = ip.trim().split("\\.");
		long value = 0;
		for (String part : parts)
			value = (value << 8) | Integer.parseInt(part);
		return value;
	}

	/**
	 * 是否为有效的 IPv4 点分地址
	 * @param ip 地址
	 */
	public static boolean isValidIp(String ip) {
		if (ip == null)
			return false;
		String[] parts = ip.trim().split("\\.", -1);
		if (parts.length != 4)
			return false;
		for (String part : parts) {
			if (part.length() == 0 || part.length() > 3)
				return false;
			for (int i = 0; i < part.length(); i++) {
				if (part.charAt(i) < '0' || part.charAt(i) > '9')
					return false;
			}
			if (Integer.parseInt(part) > 255)
				return false;
		}
		return true;
	}
}
