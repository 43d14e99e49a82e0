/*
 * Renders the pagination bar for a page object found in the page context under this element's
 * name, using a FreeMarker template. The template comes from the configured theme when it defines
 * one; otherwise a default template on the classpath is used. The template is filled with request,
 * response, values and action-context objects, plus the page, the form selector and the paging
 * method name. Nothing is rendered unless the object is a WebPagination.
 */
package taiji.snappy.web.widget.element.creator;

import freemarker.template.Template;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.bean.Theme;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.pagination.WebPagination;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class PaginationCreator extends ElementCreator {
	
	@Override
	public String getHtml() {
		StringBuffer html = new StringBuffer();
		Object pageObject = SnappyWebUtils.getValueObject(this.getPageContext(), this.getName());
		// A missing object, or one of any other type, yields an empty string.
		if (pageObject != null && (pageObject instanceof WebPagination)) {
			Template template = null;
			Theme theme = SnappyWebConfiguration.getTheme();
			if (theme != null && theme.getPagination() != null) {
				template = SnappyWebUtils.getTextTemplate(theme.getPagination());
			} else {
				template = SnappyWebUtils.getClassLoaderTemplate("class://taiji/snappy/web/pagination/DefaultPagination.ftl");
			}
			if (template != null) {
				StringWriter writer = null;
				String formId = this.getElement().getProperty("form");
				// An explicit form property becomes an id selector, e.g. "list" becomes "#list";
				// without it the inherited getFormId value is used as is.
				if (formId == null || formId.length() == 0) {
					formId = this.getFormId();
				} else {
					formId = "#" + formId;
				}
				try {
					Map<String, Object> context = new HashMap<>();
					context.put("request", ActionLocal.getRequest());
					context.put("response", ActionLocal.getResponse());
					context.put("val", ActionLocal.getValues().getWrapperValues());
					context.put("env", ActionLocal.getActionContext().env);
					context.put("action", ActionLocal.getActionContext().action);
					context.put("util", ActionLocal.getActionContext().util);
					context.put("res", ActionLocal.getActionContext().res);
					context.put("page", pageObject);
					context.put("form", formId);
					// The method name passed to the template defaults to "toPage".
					context.put("method", this.getElement().getProperty("method", "toPage"));
					writer = new StringWriter();
					// Formats are set before each process call. The pattern "#.##" shows numbers
					// with at most two decimals, e.g. 3.14159 as 3.14.
					template.setNumberFormat("#.##");
					template.setDateFormat("yyyy-MM-dd");
					template.setDateTimeFormat("yyyy-MM-dd HH:mm:ss");
					template.setTimeFormat("HH:mm:ss");
					template.process(context, writer);
					html.append(writer.toString());
				} catch (Exception e) {
					// Template failures are printed and rethrown wrapped in SnappyWebException, so
					// the caller gets the error instead of partial markup.
					e.printStackTrace();
					throw new SnappyWebException(e);
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		return html.toString();
	}
}
