/*
 * Renders an iframe whose src comes from the element's configured source.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

/**
 * IFrame标签类
 */
public class IFrameCreator extends ElementCreator {
	@Override
	public String getControlHtml() {
		// 生成控件
		StringBuffer html = new StringBuffer();
		String src = getElement().getSrc();
		// A missing or blank src gives an empty attribute value and a lone "#" is kept as is. Any
		// other value is resolved against the current request through getResourceUrl.
		if (src == null || src.trim().length() == 0) {
			src = "";
		}else if (src.equals("#")) {
			src = "#";
		}else {
			src = SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), src);
		}
		html.append("<iframe ")
			.append(getIdProperty())
			.append(getNameProperty())
			.append(SnappyWebUtils.getProperty("src", src))
			.append(getStyleClassProperty())
			.append(getStyleProperty())
			.append(getExtendProperty())
			.append("></iframe>");
		return html.toString();
	}
}
