/*
 * Posts pixel rows to exportchart.do and decodes the returned PNG attachment to check its size and
 * colours. A request without a height must forward to the error page.
 */
package taiji.snappy.web.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

import taiji.snappy.web.fixture.Fixture;

/**
 * 图表导出图片: 按行提交的像素颜色重建为 PNG 附件
 */
public class ExportChartImageActionTest {

	@BeforeClass
	public static void start() throws Exception {
		Fixture.start();
	}

	@Test
	public void rowsOfColoursComeBackAsAPngAttachment() throws Exception {
		// Each rN is one image row of comma-separated hex colours, where :n repeats a colour n
		// times. r0 is ff0000 once then 00ff00 twice, filling the width of 3, and r1 is 0000ff
		// three times.
		MockHttpServletResponse response = Fixture.post("/exportchart.do", "width", "3", "height", "2",
				"r0", "ff0000,00ff00:2", "r1", "0000ff:3");
		assertEquals("image/png", response.getContentType());
		assertTrue(response.getHeader("Content-Disposition").startsWith("attachment"));

		BufferedImage image = ImageIO.read(new ByteArrayInputStream(response.getContentAsByteArray()));
		assertEquals(3, image.getWidth());
		assertEquals(2, image.getHeight());
		// The mask drops the alpha byte, so only the RGB part is compared.
		assertEquals(0xff0000, image.getRGB(0, 0) & 0xffffff);
		assertEquals(0x00ff00, image.getRGB(2, 0) & 0xffffff);
		assertEquals(0x0000ff, image.getRGB(2, 1) & 0xffffff);
	}

	@Test
	public void missingHeightEndsOnTheErrorPage() throws Exception {
		assertEquals("/common/error.jsp", Fixture.post("/exportchart.do", "width", "3").getForwardedUrl());
	}
}
