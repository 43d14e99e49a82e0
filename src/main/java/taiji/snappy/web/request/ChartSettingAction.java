/*
 * Renders chart settings from a base64url "data" parameter that holds a serialized Map. The Map is
 * read back through ElementInputStream, which resolves only classes whose names pass its pattern.
 * The "charttype" value inside the Map picks one of three FreeMarker templates. The same Map is
 * the template's data model.
 */
package taiji.snappy.web.request;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import taiji.snappy.toolkit.common.UrlUtils;
import taiji.snappy.web.page.PageValues;

public class ChartSettingAction implements PageRequestAction {

	/**
	 * Built once per action instance; the templates are loaded from the classpath directory set in
	 * the constructor.
	 */
	private Configuration templateConfiguration;

	public ChartSettingAction() {
		templateConfiguration = new Configuration();
		// With IGNORE_HANDLER, FreeMarker skips failing template parts and keeps rendering instead
		// of aborting the response.
		templateConfiguration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
		templateConfiguration.setDefaultEncoding("UTF-8");
		templateConfiguration.setClassForTemplateLoading(getClass(), "/taiji/snappy/web/template");
	}

	@SuppressWarnings("unchecked")
	@Override
	public void execute(HttpServletRequest request, HttpServletResponse response, PageValues values) throws Exception {
		ObjectInputStream in = new ElementInputStream(UrlUtils.base64url_decode_byte(values.getStringValue("data")));
		Map<String, Object> valuesMap = null;
		try {
			// A decoded object that is not a Map fails this cast inside the try block, and finally
			// still closes the stream.
			valuesMap = (Map<String, Object>)in.readObject();
		} finally {
			in.close();
		}
		// From here on, values is read from the decoded Map and no longer from the request
		// parameters.
		values = new PageValues(valuesMap);

		// The "" default keeps equals from seeing null; an unknown type leaves template null, so
		// nothing is written and no content type is set.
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

	/**
	 * 只还原图表元素属性所含的类: java.lang、java.util 及框架 page、model 包中的类,其余类一律拒绝
	 */
	private static class ElementInputStream extends ObjectInputStream {
		/**
		 * Reads only from the given byte array.
		 */
		ElementInputStream(byte[] data) throws IOException {
			super(new ByteArrayInputStream(data));
		}

		@Override
		protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
			// Only classes directly inside the four packages match, since [\w$]+ allows no dots:
			// "java.util.HashMap" and "[Ljava.lang.String;" pass, while
			// "java.util.concurrent.ConcurrentHashMap" and primitive arrays such as "[I" throw.
			if (!desc.getName().matches("(\\[+L)?(java\\.lang|java\\.util|taiji\\.snappy\\.web\\.(page|model))\\.[\\w$]+;?")) {
				throw new InvalidClassException(desc.getName(), "图表设置中不允许的类");
			}
			// Names that pass are resolved as usual.
			return super.resolveClass(desc);
		}
	}
}
