/*
 * Sends requests through the fixture to /shop/demo.edit.do, with tags that run on the page the
 * action leads to, and checks fragments of the drawn output. The cases cover forms with values,
 * dictionaries and validation, cascading lists, save messages, util formatting inside attributes,
 * numeric logic tests, and element tags drawn twice or fed chart data. draw turns trailing
 * name/value pairs into parameters, and assertHas prints the whole page whenever a fragment is
 * missing.
 */
package taiji.snappy.web.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

import taiji.snappy.web.fixture.Fixture;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.bean.ChartValueBean;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.tags.element.ChartElementTag;
import taiji.snappy.web.tags.element.CheckElementTag;
import taiji.snappy.web.tags.element.FlashElementTag;
import taiji.snappy.web.tags.element.LabelElementTag;
import taiji.snappy.web.widget.element.ElementCreatorUtil;

/**
 * 视图标签: 请求经 ActionServlet 引导到页面时,标签画出的表单、元素、消息和 util 格式
 */
public class ViewTagsTest {

	@BeforeClass
	public static void start() throws Exception {
		Fixture.start();
	}

	@Test
	public void formTagDrawsTheViewWithValuesDictionariesMacroAndAddedField() throws Exception {
		FormTag form = new FormTag();
		form.setId("f");
		FormTag top = new FormTag();
		top.setId("top");
		// city=sh must come out as the selected option. A&B is expected unescaped because draw
		// restores entities in the output.
		String html = draw("GET", "/shop/demo.edit.do", new Tag[] { form, top, new ScriptTag() }, "city", "sh", "name", "A&B");
		assertHas(html, "<form  id=\"f\"  name=\"f\"  action=\"/shop/demo.edit.do\"  method=\"post\" >",
				"id=\"name\"  name=\"name\"  value=\"A&B\"  class=\"text\"",
				"validator=\"{required:true,messages:{required:'名称必须填写'}}\"",
				"<option value=\"bj\">北京市</option>", "<option value=\"sh\" selected >上海市</option>",
				"<span  id=\"price\" >1,234.50</span>", ">上海市</span>",
				"id=\"street\"", "id=\"added\"", "</form>", "$('#f').elementMessageValidate();",
				// Action 建的表单带着它的 id
				"<form  id=\"inner\"", "<form  id=\"top\"", "id=\"topname\"");
		// 状态为 0 的字典项不列出
		assertFalse(html, html.contains("广州市"));
	}

	@Test
	public void cascadeFillsEveryListOfTheChainWithItsValueSelected() throws Exception {
		FormTag form = new FormTag();
		form.setId("f");
		// province bj and district hd are preselected. The script must append each of them as a
		// selected option and bind a change handler on province.
		String html = draw("GET", "/shop/demo.edit.do", new Tag[] { form, new ScriptTag() }, "province", "bj", "district", "hd");
		assertHas(html, "$(\"#province\").append(\"<option value='bj' selected>北京市</option>\");",
				"$(\"#province\").change(function(){", "$(\"#district\").append(\"<option value='hd' selected>海淀区</option>\");",
				// 模式 4 把选中项作为文字复制到下一级,不作为标记
				"var def = $(\"<option/>\").val(value).text(name);");
	}

	@Test
	public void messageTagPrintsTheMessagesOfTheSave() throws Exception {
		// The action=save parameter makes the action save, and MessageTag prints the resulting
		// message.
		String html = draw("POST", "/shop/demo.edit.do", new Tag[] { new MessageTag() }, "action", "save", "name", "x");
		assertHas(html, "<div class=\"message\"><span>保存成功</span></div>");
	}

	@Test
	public void utilFormatsInElementAttributes() throws Exception {
		LabelElementTag label = new LabelElementTag();
		label.setDynamicAttribute(null, "id", "total");
		// The expression is evaluated with util and val, so 1234.5 gets one decimal here while the
		// form's price span shows two.
		label.setDynamicAttribute(null, "value", "${util.numberFormat(val.price,'#,##0.0')}");
		String html = draw("POST", "/shop/demo.edit.do", new Tag[] { label });
		assertHas(html, "<span  id=\"total\" >1,234.5</span>");
	}

	@Test
	public void pageTagsCompareNumbersAndDrawWithoutExceptionOrAttributeValue() throws Exception {
		// price 是 Action 设置的数值 1234.5,按数值大于 999
		final int[] result = new int[1];
		// doStartTag runs inside the servlet call, so the override copies its return value into a
		// one-slot array that the test can read afterwards.
		LogicTag logic = new LogicTag() {
			public int doStartTag() throws JspException {
				return result[0] = super.doStartTag();
			}
		};
		logic.setName("price");
		logic.setType(">");
		logic.setValue("999");
		ExceptionTag detail = new ExceptionTag();
		detail.setType("detail");
		LabelElementTag label = new LabelElementTag();
		label.setDynamicAttribute(null, "id", "note");
		label.setDynamicAttribute(null, "placeholder", null);
		String html = draw("POST", "/shop/demo.edit.do", new Tag[] { logic, detail, label });
		assertEquals(Tag.EVAL_BODY_INCLUDE, result[0]);
		// The logic and exception tags add nothing to the output. A label with a null placeholder
		// draws a span holding only a no-break space, so the trimmed output is exactly that span.
		assertEquals("<span  id=\"note\" >\u00a0</span>", html.trim());
	}

	@Test
	public void elementTagsKeepValuesIdsAndStylesAndEscapeChartData() throws Exception {
		CheckElementTag check = new CheckElementTag();
		check.setDynamicAttribute(null, "id", "tags");
		// With displayonly, the multi-valued tags parameter is drawn as the single value a|b.
		check.setDynamicAttribute(null, "displayonly", "true");
		// This Element is built in code and drawn twice through ElementCreatorUtil. The second
		// drawing must not append the _ac suffix again, which the origin_ac_ac check guards.
		final Element origin = new Element("autocomplete");
		origin.setId("origin");
		// 同一元素画两次,如在循环中
		Tag twice = new TagSupport() {
			public int doStartTag() throws JspException {
				try {
					for (int i = 0; i < 2; i++) {
						pageContext.getOut().print(ElementCreatorUtil.generateHtml(pageContext, origin, ActionLocal.getValues()));
					}
				} catch (Exception e) {
					throw new JspException(e);
				}
				return SKIP_BODY;
			}
		};
		ChartElementTag chart = new ChartElementTag();
		chart.setDynamicAttribute(null, "id", "sales");
		chart.setDynamicAttribute(null, "charttype", "ampie");
		FlashElementTag flash = new FlashElementTag();
		flash.setDynamicAttribute(null, "id", "movie");
		flash.setDynamicAttribute(null, "src", "/m.swf");
		AreaTag search = new AreaTag();
		search.setExcludes("f|top");
		MockHttpServletRequest request = Fixture.tagRequest("POST", "/shop/demo.edit.do",
				new Tag[] { check, twice, chart, flash, search, new ScriptTag() });
		request.addParameter("tags", "a", "b");
		// The title holds a quote and a newline, which are expected as &apos; and \n in the drawn
		// attribute.
		request.setAttribute("sales", new ArrayList<ChartValueBean>(Arrays.asList(new ChartValueBean("水'果\n", "1月", "8", "#FF6600"))));
		String html = Fixture.draw(request);
		assertHas(html, "name=\"tags\"  value=\"a|b\"", "$(\"#origin_ac\").autocomplete(", "title='水&apos;果\\n'",
				"<a href=\"/install/flash.exe\">", "method=\"post\"  style=\"display:none\" >");
		assertFalse(html, html.contains("origin_ac_ac"));
	}

	/**
	 * 经 ActionServlet 发送请求;它引导到页面时执行标签,返回还原实体后的页面输出
	 */
	private static String draw(String method, String path, Tag[] tags, String... parameters) throws Exception {
		// Parameters are read two at a time, so a trailing unpaired value is ignored.
		MockHttpServletRequest request = Fixture.tagRequest(method, path, tags);
		for (int i = 0; i + 1 < parameters.length; i += 2) {
			request.addParameter(parameters[i], parameters[i + 1]);
		}
		return Fixture.draw(request);
	}

	/**
	 * Each fragment is checked separately, so the failure names the first one missing.
	 */
	private static void assertHas(String html, String... parts) {
		for (String part : parts) {
			assertTrue(part + " 不在输出中:\n" + html, html.contains(part));
		}
	}
}
