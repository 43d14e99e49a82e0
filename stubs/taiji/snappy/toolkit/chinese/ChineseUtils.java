/*
 * Converts text one char at a time using pinyin4j's first reading, copying unconvertible
 * characters as they are. One entry point keeps whole syllables and the other keeps only first
 * letters.
 */
package taiji.snappy.toolkit.chinese;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** 替身（stand-in）：ChineseUtils 的最小实现，仅含本项目调用的成员，拼音由 pinyin4j 提供。 */
public class ChineseUtils {

	private ChineseUtils() {
	}

	/**
	 * 汉字转全拼：小写、无声调、ü 写作 v，多音字取首个读音，其他字符原样保留
	 * @param text 文本，如“北京市”转为 beijingshi
	 * @return 全拼，null 时返回 ""
	 */
	public static String toBopomofo(String text) {
		return convert(text, false);
	}

	/**
	 * 汉字转拼音首字母，其他字符原样保留
	 * @param text 文本，如“北京市”转为 bjs
	 * @return 首字母串，null 时返回 ""
	 */
	public static String toShortBopomofo(String text) {
		return convert(text, true);
	}

	/** 逐字转换 **/
	private static String convert(String text, boolean initials) {
		if (text == null)
			return "";
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder sb = new StringBuilder(text.length() * 3);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				throw new IllegalStateException(e);
			}
			if (pinyins == null || pinyins.length == 0 || pinyins[0] == null || pinyins[0].length() == 0)
				sb.append(c);
			else if (initials)
				sb.append(pinyins[0].charAt(0));
			else
				sb.append(pinyins[0]);
		}
		return sb.toString();
	}
}
