/*
 * FreeMarker loader that serves one fixed text for every template name, so a template given as a
 * string can be used.
 */
package taiji.snappy.web.utils;

import java.io.Reader;
import java.io.StringReader;

import freemarker.cache.TemplateLoader;

/**
 * 以一段文本作为模板的加载器,任何模板名都得到这段文本
 */
public class StringTemplateLoader implements TemplateLoader {
	private String text = null;

	public StringTemplateLoader(String text) {
		this.text = text;
	}

	public Object findTemplateSource(String name) {
		return text;
	}

	public long getLastModified(Object templateSource) {
		// -1 tells FreeMarker that the modification time is unknown.
		return -1;
	}

	public Reader getReader(Object templateSource, String encoding) {
		return new StringReader((String) templateSource);
	}

	public void closeTemplateSource(Object templateSource) {
	}
}
