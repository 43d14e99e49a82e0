/*
 * Builds a web root that holds only themes/blue/y.jsp. It then asks
 * SnappyWebUtils.filterRequestUrl where theme page requests should go for a blue theme that
 * extends default.
 */
package taiji.snappy.web.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;

import taiji.snappy.web.bean.Theme;

/**
 * 主题页面的回退: 主题中没有的文件用所继承主题的,主题中有的文件优先
 */
public class ThemeFallbackTest {

	@Rule
	public TemporaryFolder webRoot = new TemporaryFolder();

	@Test
	public void themeFilesFallBackToTheExtendedTheme() throws Exception {
		webRoot.newFolder("themes", "blue");
		webRoot.newFile("themes/blue/y.jsp");
		MockServletContext context = new MockServletContext("file:" + webRoot.getRoot().getAbsolutePath());
		MockHttpServletRequest request = new MockHttpServletRequest(context);
		Theme blue = new Theme();
		blue.setId("blue");
		blue.setExtend("default");

		// blue lacks x.jsp, so the request goes to default. blue has y.jsp, so that request gives
		// null.
		assertEquals("/themes/default/x.jsp", SnappyWebUtils.filterRequestUrl(request, blue, "/themes/blue/x.jsp"));
		assertNull(SnappyWebUtils.filterRequestUrl(request, blue, "/themes/blue/y.jsp"));
		// A default page that blue provides is sent to blue's copy. A default page that blue lacks
		// gives null.
		assertEquals("/themes/blue/y.jsp", SnappyWebUtils.filterRequestUrl(request, blue, "/themes/default/y.jsp"));
		assertNull(SnappyWebUtils.filterRequestUrl(request, blue, "/themes/default/x.jsp"));
	}
}
