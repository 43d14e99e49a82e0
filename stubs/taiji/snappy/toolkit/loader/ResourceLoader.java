package taiji.snappy.toolkit.loader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 替身（stand-in）：ResourceLoader 的最小实现，仅含本项目调用的成员。 */
public class ResourceLoader {

	private ResourceLoader() {
	}

	/**
	 * 从 classpath 读取资源，先用线程上下文类加载器，再用本类的类加载器
	 * @param name 相对 classpath 的路径，开头的“/”可有可无
	 * @return 输入流，找不到时返回 null
	 */
	public static InputStream getResourceStream(String name) {
		if (name == null)
			return null;
		String path = name.startsWith("/") ? name.substring(1) : name;
		InputStream is = null;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null)
			is = loader.getResourceAsStream(path);
		if (is == null) {
			loader = ResourceLoader.class.getClassLoader();
			if (loader != null)
				is = loader.getResourceAsStream(path);
			else
				is = ClassLoader.getSystemResourceAsStream(path);
		}
		return is;
	}

	/**
	 * 读取 classpath 资源的全部字节
	 * @param name 相对 classpath 的路径
	 * @return 字节，找不到时返回 null
	 * @throws IOException 读取失败时
	 */
	public static byte[] getResourceByteArray(String name) throws IOException {
		InputStream is = getResourceStream(name);
		if (is == null)
			return null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1)
				bos.write(buffer, 0, len);
			return bos.toByteArray();
		} finally {
			is.close();
		}
	}
}
