/*
 * Renders an input of type image that serves as a clickable image button. Its src is resolved
 * against the current request from ActionLocal, and its class defaults to "imagebutton".
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

/**
 * 图片按钮类
 */
public class ImageButtonCreator extends ElementCreator {

	@Override
	public String getTypeProperty() {
		return SnappyWebUtils.getProperty("type", "image");
	}

	@Override
	public String getStyleClassProperty() {
		// Falls back to "imagebutton" through CommonUtils.isNull when no class property is set;
		// getControlHtml uses this same value.
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "imagebutton"));
	}

	@Override
	public String getControlHtml() {
		// 生成控件
		StringBuffer sb = new StringBuffer();
		sb.append("<input ").append(getTypeProperty()).append(getIdProperty()).append(getNameProperty()).append(SnappyWebUtils.getProperty("src", SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), getElement().getSrc()))).append(getStyleClassProperty()).append(getStyleProperty()).append(getTitleProperty()).append(getExtendProperty()).append(">");
		return sb.toString();
	}
}
