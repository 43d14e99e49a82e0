/*
 * Renders an element as a hidden input by overriding the type attribute and building the whole tag
 * in getHtml.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

/**
 * 隐藏控件类
 */
public class HiddenCreator extends ElementCreator {
	@Override
	public String getTypeProperty() {
		return SnappyWebUtils.getProperty("type", "hidden");
	}

	@Override
	public String getHtml() {
		StringBuffer sb = new StringBuffer();
		// The tag carries type, id, name, value, title, disabled and extra attributes only, with
		// no style or class attributes.
		sb.append("<input ").append(this.getTypeProperty()).append(this.getIdProperty()).append(this.getNameProperty()).append(this.getValueProperty()).append(this.getTitleProperty()).append(this.getDisabledProperty()).append(this.getExtendProperty()).append(">");
		return sb.toString();
	}
}
