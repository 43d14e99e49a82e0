/*
 * Starts the application on a configuration whose interface class cannot be instantiated, then
 * checks that a request gets the init-failure text naming that class.
 */
package taiji.snappy.web.action;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import taiji.snappy.web.fixture.Fixture;

/**
 * 配置错误时,每个请求都得到初始化失败的提示
 */
public class InitFailureTest {

	@Test
	public void missingInterfaceClassShowsTheInitFailureText() throws Exception {
		Fixture.start("class://taiji/snappy/web/fixture/broken.cfg.xml");
		String text = Fixture.post("/shop/demo.edit.do").getContentAsString();
		assertTrue(text.startsWith("应用初始化失败，请检查配置是否正确!"));
		assertTrue(text.contains("无法实例化类\"taiji.snappy.web.fixture.NoSuchInterface\""));
	}
}
