package taiji.snappy.toolkit.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

/** 替身（stand-in）：ObjectUtils 的最小实现，仅含本项目调用的成员。 */
public class ObjectUtils {

	private ObjectUtils() {
	}

	/**
	 * Java 序列化为字节
	 * @param object 可序列化对象
	 * @return 字节
	 * @throws IOException 对象无法序列化时
	 */
	public static byte[] serializeToBytes(Object object) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		try {
			oos.writeObject(object);
		} finally {
			oos.close();
		}
		return bos.toByteArray();
	}

	/**
	 * 由字节反序列化，类优先从线程上下文类加载器查找
	 * @param data 字节
	 * @return 对象，字节为 null 时返回 null
	 * @throws IOException 数据损坏时
	 * @throws ClassNotFoundException 找不到类时
	 */
	public static Object unSerializeFromBytes(byte[] data) throws IOException, ClassNotFoundException {
		if (data == null)
			return null;
		ObjectInputStream ois = new ContextObjectInputStream(new ByteArrayInputStream(data));
		try {
			return ois.readObject();
		} finally {
			ois.close();
		}
	}

	/** 先用上下文类加载器解析类的输入流 **/
	private static class ContextObjectInputStream extends ObjectInputStream {
		ContextObjectInputStream(InputStream in) throws IOException {
			super(in);
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader != null) {
				try {
					return Class.forName(desc.getName(), false, loader);
				} catch (ClassNotFoundException e) {
					// 交给默认方式
				}
			}
			return super.resolveClass(desc);
		}
	}
}
