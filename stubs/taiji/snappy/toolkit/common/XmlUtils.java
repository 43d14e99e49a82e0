package taiji.snappy.toolkit.common;

/** 替身（stand-in）：XmlUtils 的最小实现，仅含本项目调用的成员。 */
public class XmlUtils {

	private XmlUtils() {
	}

	/**
	 * 转义 XML 特殊字符 &amp; &lt; &gt; &quot; '
	 * @param value 文本
	 * @return 转义后文本，null 时返回 null
	 */
	public static String filter(String value) {
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder(value.length() + 16);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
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
