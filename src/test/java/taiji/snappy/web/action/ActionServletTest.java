/*
 * Drives the framework's servlet through Fixture with mock requests and checks where each request
 * ends up. The tests cover configuration loading, forwarding to input pages, JSON output, error
 * pages, multipart uploads, role checks and interceptor order. Fixture.start runs once before all
 * tests, and the tests rely on the configuration and fixture classes it loads.
 */
package taiji.snappy.web.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.fixture.DemoAction;
import taiji.snappy.web.fixture.Fixture;
import taiji.snappy.web.fixture.FixtureListener;
import taiji.snappy.web.fixture.FixtureWebInterface;
import taiji.snappy.web.tags.ExceptionTag;

/**
 * 启动、分派、结果、权限和拦截器
 */
public class ActionServletTest {

	@BeforeClass
	public static void start() throws Exception {
		Fixture.start();
	}

	@Test
	public void startReadsConfigurationAndCallsListener() {
		// Checks the loaded configuration: "shop|demo" joins the namespace and module id, the
		// content type lookup matches the upper-case extension in "chart.PNG", and the listener
		// recorded its before and after hooks in that order.
		SnappyWebConfiguration configuration = SnappyWebConfiguration.getConfiguration();
		assertTrue(configuration.getAbstractInterface() instanceof FixtureWebInterface);
		assertNotNull(configuration.getModule("shop|demo"));
		assertNotNull(configuration.getMacro("address"));
		assertEquals("/index.jsp", SnappyWebConfiguration.getForward("home").getUrl());
		assertEquals("image/png", SnappyWebConfiguration.getContentType("chart.PNG"));
		assertEquals("fixture", SnappyWebConfiguration.getResource("title"));
		assertEquals("/common/error.jsp", SnappyWebConfiguration.getResource("errorTemplate"));
		assertTrue(FixtureListener.hooks.toString().startsWith("before;after;"));
	}

	@Test
	public void functionForwardsToItsInputPage() throws Exception {
		MockHttpServletResponse response = Fixture.post("/shop/demo.edit.do");
		assertEquals("/edit.jsp", response.getForwardedUrl());
	}

	@Test
	public void actionWithErrorsReturnsToInputAndGoodSaveRedirectsWithMessage() throws Exception {
		// Saving without a name returns to the edit page.
		assertEquals("/edit.jsp", Fixture.post("/shop/demo.edit.do", "action", "save").getForwardedUrl());

		MockHttpServletResponse response = Fixture.post("/shop/demo.edit.do", "action", "save", "name", "a b");
		// 有提示消息时引导到消息页面,并带上重定向地址
		assertEquals("/common/message.jsp", response.getForwardedUrl());
	}

	@Test
	public void jsonOutputWritesTheResult() throws Exception {
		// The response body is the JSON text, and the content type carries UTF-8.
		MockHttpServletResponse response = Fixture.post("/shop/demo.data.do", "name", "x");
		assertEquals("text/json;charset=UTF-8", response.getContentType());
		assertEquals("{\"name\":\"x\"}", response.getContentAsString().trim());
	}

	@Test
	public void unknownModuleFunctionOrActionEndsOnErrorPage() throws Exception {
		// An unknown module, an unknown function and an unknown action each end on the configured
		// error page.
		assertEquals("/common/error.jsp", Fixture.post("/shop/nothing.edit.do").getForwardedUrl());
		assertEquals("/common/error.jsp", Fixture.post("/shop/demo.nothing.do").getForwardedUrl());
		assertEquals("/common/error.jsp", Fixture.post("/shop/demo.edit.do", "action", "nothing").getForwardedUrl());
		// Drawing ExceptionTag for the same failing request shows the framework's message naming
		// the module, function and action.
		MockHttpServletRequest request = Fixture.tagRequest("POST", "/shop/demo.edit.do", new ExceptionTag());
		request.addParameter("action", "nothing");
		String html = Fixture.draw(request);
		assertTrue(html, html.contains("模块[demo]功能[edit]中未定义操作[nothing]"));
	}

	@Test
	public void multipartPostSavesEveryFileAndSkipsAnEmptyField() throws Exception {
		File folder = Files.createTempDirectory("upload").toFile();
		// The part with an empty filename stands for a file field left blank; only a.txt and b.txt
		// are expected to be saved into folder.
		String body = part("folder", null, folder.getPath()) + part("f", "", "") + part("f", "a.txt", "A") + part("f", "b.txt", "B") + "--B--\r\n";
		MockHttpServletRequest request = Fixture.request("/shop/demo.upload.do");
		request.setContentType("multipart/form-data; boundary=B");
		request.setContent(body.getBytes("UTF-8"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The request goes straight to service because it was built with a multipart body instead
		// of through Fixture.post.
		Fixture.start().service(request, response);
		assertEquals("[a.txt, b.txt][a.txt, b.txt]", response.getContentAsString().trim());
		assertEquals("A", new String(Files.readAllBytes(new File(folder, "a.txt").toPath()), "UTF-8"));
		assertEquals("B", new String(Files.readAllBytes(new File(folder, "b.txt").toPath()), "UTF-8"));
	}

	/**
	 * Builds one multipart part for boundary B. A null filename leaves out the filename attribute,
	 * so part("folder", null, "/tmp") is a plain field.
	 */
	private static String part(String name, String filename, String content) {
		return "--B\r\nContent-Disposition: form-data; name=\"" + name + "\"" + (filename == null ? "" : "; filename=\"" + filename + "\"")
				+ "\r\n\r\n" + content + "\r\n";
	}

	@Test
	public void missingRoleGoesToTheExceptionsPage() throws Exception {
		// Both a protected function and a protected action are refused for the default roles.
		assertEquals("/denied.jsp", Fixture.post("/shop/demo.secret.do").getForwardedUrl());
		assertEquals("/denied.jsp", Fixture.post("/shop/demo.edit.do", "action", "remove").getForwardedUrl());

		MockHttpServletRequest request = Fixture.request("/shop/demo.secret.do");
		// With both roles on the request, the same function is allowed.
		request.setAttribute("roles", "user,admin");
		MockHttpServletResponse response = new MockHttpServletResponse();
		Fixture.start().service(request, response);
		assertEquals("/secret.jsp", response.getForwardedUrl());
	}

	@Test
	public void interceptorsRunInOrderAroundTheAction() throws Exception {
		// The call log is static and shared across tests, so it is cleared first.
		DemoAction.calls.clear();
		MockHttpServletResponse response = Fixture.post("/shop/demo.traced.do");
		assertEquals(Arrays.asList("first", "second", "action"), DemoAction.calls);
		assertEquals("/traced.jsp", response.getForwardedUrl());
		// No error status was sent on the response.
		assertNull(response.getErrorMessage());
	}
}
