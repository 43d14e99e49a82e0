/*
 * Renders a custom element as a span carrying id, name, class, style, title and extra attributes;
 * its body is the element's text, or empty when the text is null.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.web.widget.element.ElementCreator;

/**
 * 自定义标签类
 */
public class HtmlCreator extends ElementCreator {

	@Override
	public String getHtml() {
		StringBuffer html = new StringBuffer();
		html.append("<span ").append(getIdProperty()).append(getNameProperty()).append(getStyleClassProperty()).append(getStyleProperty()).append(getTitleProperty()).append(getExtendProperty()).append(">").append(getElement().getText() == null ? "" : getElement().getText()).append("</span>");
		return html.toString();
	}
}
