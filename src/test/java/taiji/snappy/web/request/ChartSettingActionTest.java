/*
 * Posts a map of chart element properties to chartsetting.do. The map is Java-serialized and
 * base64url-encoded into the data parameter. The test parses the XML that comes back and checks
 * the background colour, the title label and the percent unit for three chart types. A second test
 * adds a java.io.File to the map and expects an empty response.
 */
package taiji.snappy.web.request;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

import taiji.snappy.toolkit.common.ObjectUtils;
import taiji.snappy.toolkit.common.UrlUtils;
import taiji.snappy.web.fixture.Fixture;

/**
 * chartsetting.do: 由图表元素属性(data 参数)生成三种图表的设置 XML
 */
public class ChartSettingActionTest {

	@BeforeClass
	public static void start() throws Exception {
		Fixture.start();
	}

	@Test
	public void eachChartTypeGetsSettingsWithColourTitleAndPercentUnit() throws Exception {
		// 百分比单位: 饼图写在标签格式里,折线图和柱状图写在数值单位里
		String[][] types = { { "ampie", "/settings/data_labels/show", "{title}: {percents}%" },
				{ "amline", "/settings/values/value/unit", "%" }, { "amcolumn", "/settings/values/value/unit", "%" } };
		// Each row holds the chart type, the XPath of the setting that carries the percent unit,
		// and the text expected there.
		for (String[] type : types) {
			Map<String, Object> element = new HashMap<String, Object>();
			element.put("charttype", type[0]);
			// The ampersand must be escaped in the generated XML or parsing would fail. The XPath
			// result reads it back as a plain &.
			element.put("title", "收&支");
			element.put("bgcolor", "#EEEEEE");
			element.put("datatype", "%");
			String data = UrlUtils.base64url_encode(ObjectUtils.serializeToBytes(element));
			byte[] xml = Fixture.post("/chartsetting.do", "data", data).getContentAsByteArray();

			Document settings = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml));
			XPath xpath = XPathFactory.newInstance().newXPath();
			assertEquals(type[0], "#EEEEEE", xpath.evaluate("/settings/background/color", settings));
			// The b tags come back as part of the text, so they are written as escaped text rather
			// than as child elements.
			assertEquals(type[0], "<b>收&支</b>", xpath.evaluate("/settings/labels/label/text", settings));
			assertEquals(type[0], type[2], xpath.evaluate(type[1], settings));
		}
	}

	@Test
	public void dataHoldingAClassOutsideTheElementPropertiesIsRefused() throws Exception {
		Map<String, Object> element = new HashMap<String, Object>();
		element.put("charttype", "ampie");
		element.put("file", new File("settings.xml"));
		String data = UrlUtils.base64url_encode(ObjectUtils.serializeToBytes(element));
		assertEquals("", Fixture.post("/chartsetting.do", "data", data).getContentAsString());
	}
}
