/*
 * Hands out increasing ids starting at 1, atomically across threads, counted per loaded class.
 */
package taiji.snappy.web.utils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 离散 ID 生成器,生成在当前虚拟机内唯一的标识
 */
public class IdentityGenerator {
	private static final AtomicLong sequence = new AtomicLong();

	public static long getId() {
		return sequence.incrementAndGet();
	}
}
