package taiji.snappy.web.request;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import taiji.snappy.toolkit.common.ObjectUtils;
import taiji.snappy.toolkit.common.UrlUtils;
import taiji.snappy.web.page.PageValues;

public class ChartSettingAction implements PageRequestAction {

	private Configuration templateConfiguration;

	public ChartSettingAction() {
		templateConfiguration = new Configuration();
		templateConfiguration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
		templateConfiguration.setDefaultEncoding("UTF-8");
		templateConfiguration.setClassForTemplateLoading(getClass(), "/taiji/snappy/web/template");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void execute(HttpServletRequest request, HttpServletResponse response, PageValues values) throws Exception {
		Map<String, Object> valuesMap = (Map<String, Object>)ObjectUtils.unSerializeFromBytes(UrlUtils.base64url_decode_byte(values.getStringValue("data")));
		values = new PageValues(valuesMap);

		String chartType = values.getStringValue("charttype", "");
		Template template = null;
		if (chartType.equals("ampie")) {
			template = templateConfiguration.getTemplate("ampie_settings.ftl");
		} else if (chartType.equals("amline")) {
			template = templateConfiguration.getTemplate("amline_settings.ftl");
		} else if (chartType.equals("amcolumn")) {
			template = templateConfiguration.getTemplate("amcolumn_settings.ftl");
		}
		if (template != null) {
			response.setContentType("text/html;charset=UTF-8");
			template.process(valuesMap, response.getWriter());
		}
	}

}
