/*
 * URL fields: adds a url type rule and otherwise keeps every check Validator builds, including
 * byte-length limits.
 */
package taiji.snappy.web.validator;

import taiji.snappy.web.model.Element;

/**
 * 网址验证
 */
public class UrlValidator extends Validator {
	protected String[] getDataTypeValidator(Element element) {
		return new String[] { "url:true",
				"url:'" + getDescription(element) + "不是一个合法的网址'" };
	}
}
