/*
 * Starts the application once and exercises the dictionary AJAX endpoints. autocomplete.do answers
 * with one label|value line per match. The combotree and combobox JSON endpoints must give
 * identical output for the same parameters. The last test renders a TreeNode on its own to check
 * JSON escaping.
 */
package taiji.snappy.web.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import taiji.snappy.web.bean.TreeNode;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.fixture.Fixture;

/**
 * 字典的 AJAX 请求: autocomplete.do 按名称、值、拼音查找,combotree/combobox 输出树形 JSON
 */
public class DictionaryRequestTest {

	@BeforeClass
	public static void start() throws Exception {
		Fixture.start();
	}

	@Test
	public void autocompleteMatchesLabelValueAndPinyin() throws Exception {
		// A match can come from the label, from pinyin initials (bjs for 北京市) or from full pinyin
		// (shanghai for 上海市). The limit of 9 is above every hit count here.
		assertEquals(Arrays.asList("上海市|sh"), complete("city", "上海", "9"));
		assertEquals(Arrays.asList("北京市|bj"), complete("city", "bjs", "9"));
		assertEquals(Arrays.asList("上海市|sh"), complete("city", "shanghai", "9"));
		// 嵌套字典查到子项
		assertEquals(Arrays.asList("海淀区|hd", "朝阳区|cy"), complete("area", "区", "9"));
		// 请求属性中的字典,只有值含查询串
		MockHttpServletRequest request = Fixture.request("/autocomplete.do", "dictype", "tel", "q", "01", "limit", "9");
		// The dictionary is taken from the request attribute named by dictype, so this request is
		// built by hand and passed straight to service instead of going through post.
		request.setAttribute("tel", new Dictionary("010", "北京"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		Fixture.start().service(request, response);
		assertEquals("北京|010", response.getContentAsString().trim());
	}

	@Test
	public void autocompleteCountsAcrossDictionariesAndStopsAtTheLimit() throws Exception {
		// The limit of 3 counts hits across both dictionaries together: area's top-level 北京市 and
		// 上海市, then city's 北京市. The search stops there, before city's 上海市.
		assertEquals(Arrays.asList("北京市|bj", "上海市|sh", "北京市|bj"), complete("area|city", "市", "3"));
	}

	@Test
	public void treeDataNestsChildrenChecksSelectedAndOnlyLeavesSelectable() throws Exception {
		String hd = "{\"id\":\"hd\",\"text\":\"海淀区\",\"expanded\":false,\"hasChildren\":false,\"checked\":true,"
				+ "\"attributes\":{\"selectAble\":\"true\"}}";
		String cy = "{\"id\":\"cy\",\"text\":\"朝阳区\",\"expanded\":false,\"hasChildren\":false,"
				+ "\"attributes\":{\"selectAble\":\"true\"}}";
		String bj = "{\"id\":\"bj\",\"text\":\"北京市\",\"state\":\"closed\",\"expanded\":false,"
				+ "\"attributes\":{\"selectAble\":\"false\"},\"children\":[" + hd + "," + cy + "]}";
		String sh = "{\"id\":\"sh\",\"text\":\"上海市\",\"expanded\":false,\"hasChildren\":false,"
				+ "\"attributes\":{\"selectAble\":\"true\"}}";
		// Both paths must return exactly the same JSON string.
		for (String path : new String[] { "/combotree_jsondata.do", "/combobox_jsondata.do" }) {
			// selected hd marks hd as checked. With onlyLeafCheck, bj, which has children, becomes
			// selectAble false with state closed.
			String json = Fixture.post(path, "dictype", "area", "selected", "hd", "onlyLeafCheck", "true")
					.getContentAsString();
			assertEquals(path, "[" + bj + "," + sh + "]", json);
			// 按级别取数时,未到末级的平面字典项标为有子节点
			json = Fixture.post(path, "dictype", "city", "diclevel", "2").getContentAsString();
			assertTrue(json, json.startsWith("[{\"id\":\"bj\",\"text\":\"北京市\",\"state\":\"closed\","
					+ "\"expanded\":false,\"hasChildren\":true,"));
		}
	}

	@Test
	public void treeDataEscapesQuotesAndBackslashesInProperties() {
		// The note value holds quotes and a backslash, and each one must be preceded by a
		// backslash inside the attributes object.
		TreeNode node = new TreeNode("n", null).setId("i").setProperty("note", "say \"hi\" a\\b");
		assertEquals("{\"id\":\"i\",\"text\":\"n\",\"expanded\":false,\"hasChildren\":false,"
				+ "\"attributes\":{\"note\":\"say \\\"hi\\\" a\\\\b\"}}", node.toJsonData());
	}

	/**
	 * Posts to autocomplete.do and splits the body into lines, accepting both CRLF and LF line
	 * ends.
	 */
	private static List<String> complete(String dictype, String q, String limit) throws Exception {
		String text = Fixture.post("/autocomplete.do", "dictype", dictype, "q", q, "limit", limit).getContentAsString();
		return Arrays.asList(text.split("\r?\n"));
	}
}
