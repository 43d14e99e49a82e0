package taiji.snappy.webcore;

import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.dictionary.Dictionary;

/** 替身（stand-in）：DictionaryPool 的最小实现，仅含本项目调用的成员。 */
public class DictionaryPool {

	private DictionaryPool() {
	}

	/**
	 * 取字典，交给应用的 WebInterface
	 * @param type 字典类型
	 * @return 字典，未配置应用接口或无此字典时返回 null
	 */
	public static Dictionary getDictionary(String type) {
		return SnappyWebConfiguration.getDictionarys(type);
	}
}
