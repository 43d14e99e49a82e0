package taiji.snappy.toolkit.key;

import java.util.UUID;

/** 替身（stand-in）：UUIDGenerator 的最小实现，仅含本项目调用的成员。 */
public class UUIDGenerator {

	private UUIDGenerator() {
	}

	/**
	 * 生成新的随机 UUID
	 * @return 32 位十六进制文本（不含“-”）
	 */
	public static String getId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
