/*
 * Rebuilds a chart image from posted pixel rows and streams it back as a PNG download named
 * chart.png.
 */
package taiji.snappy.web.request;

import java.awt.image.BufferedImage;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.page.PageValues;

/**
 * 图表导出图片: 图表按行提交像素(r0,r1,...),每行为逗号分隔的十六进制颜色,
 * "颜色:个数"表示连续相同颜色,重建图片后以 PNG 附件返回
 */
public class ExportChartImageAction implements PageRequestAction {

	@Override
	public void execute(HttpServletRequest request, HttpServletResponse response, PageValues values) throws Exception {
		int width = values.getIntValue("width");
		int height = values.getIntValue("height");
		// Rejects a missing or non-positive size before the image is allocated.
		if (width <= 0 || height <= 0) {
			throw new SnappyWebException("图表导出缺少有效的宽度和高度");
		}

		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			String row = values.getStringValue("r" + y);
			if (row == null || row.length() == 0) {
				// A missing row is skipped and stays black, the image's initial color.
				continue;
			}
			int x = 0;
			String[] pixels = row.split(",");
			for (int i = 0; i < pixels.length && x < width; i++) {
				String pixel = pixels[i].trim();
				int count = 1;
				int index = pixel.indexOf(':');
				if (index != -1) {
					count = Integer.parseInt(pixel.substring(index + 1));
					pixel = pixel.substring(0, index);
				}
				// An empty color token means white. The row "FF0000:3,,00FF00" gives three red
				// pixels, then one white, then one green.
				int color = pixel.length() == 0 ? 0xFFFFFF : Integer.parseInt(pixel, 16);
				// The x < width check, here and in the outer loop, drops anything past the right
				// edge; a short row leaves the rest of the row black.
				for (int j = 0; j < count && x < width; j++) {
					image.setRGB(x++, y, color);
				}
			}
		}

		response.setContentType("image/png");
		response.setHeader("Content-Disposition", "attachment; filename=\"chart.png\"");
		OutputStream out = response.getOutputStream();
		ImageIO.write(image, "png", out);
		// Flushes so the whole PNG reaches the response.
		out.flush();
	}
}
