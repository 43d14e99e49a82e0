/*
 * Writes a module file beside reload.cfg.xml on the test class path and starts the application on
 * that configuration. It then rewrites the file and polls until the new function appears. Finally
 * it checks that exactly one thread is running SnappyResourceListener code and that this thread
 * ends once the servlet is destroyed.
 */
package taiji.snappy.web.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import taiji.snappy.web.fixture.Fixture;

/**
 * 资源重载: snappy.web.resource.reload 为 true 时,磁盘上改动的模块文件被重新读取
 */
public class ReloadTest {

	@Test
	public void changedModuleFileIsReloaded() throws Exception {
		// 模块文件写在测试类路径下,监听器才能看到真实文件
		File folder = new File(new File(getClass().getResource("/taiji/snappy/web/fixture/reload.cfg.xml").toURI())
				.getParentFile(), "live");
		// The folder may be left over from an earlier run, but write overwrites live.xml, so every
		// run starts from function old.
		folder.mkdirs();
		File file = new File(folder, "live.xml");
		write(file, "old");
		Fixture.start("class://taiji/snappy/web/fixture/reload.cfg.xml");
		SnappyWebConfiguration configuration = SnappyWebConfiguration.getConfiguration();
		assertNotNull(configuration.getModule("live").getFunction("old"));
		assertNull(configuration.getModule("live").getFunction("new"));

		write(file, "new");
		// The modification time is moved 10 seconds ahead so it clearly differs from the first
		// write's time even when both writes fall in the same clock tick. The loop then waits up
		// to 60 × 200 ms, that is 12 seconds.
		file.setLastModified(file.lastModified() + 10000);
		// 监听器每 5 秒检查一次
		for (int i = 0; i < 60 && configuration.getModule("live").getFunction("new") == null; i++) {
			Thread.sleep(200);
		}
		assertNotNull(configuration.getModule("live").getFunction("new"));

		// 应用停止时监听线程随之结束
		List<Thread> listeners = new ArrayList<Thread>();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			// Listener threads are picked out by SnappyResourceListener appearing in any frame of
			// their current stack.
			if (Arrays.toString(thread.getValue()).contains(SnappyResourceListener.class.getName())) {
				listeners.add(thread.getKey());
			}
		}
		assertEquals(1, listeners.size());
		Fixture.start().destroy();
		// join gives up after 2 seconds, so a listener that outlives destroy fails the test
		// instead of hanging it.
		listeners.get(0).join(2000);
		assertFalse(listeners.get(0).isAlive());
	}

	private static void write(File file, String function) throws Exception {
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<module id=\"live\"><function id=\"" + function
				+ "\"/></module>\n";
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
	}
}
