/*
 * Renders an img tag whose src is resolved against the current request from ActionLocal, with the
 * default class "image" when the element sets none.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

/**
 * 图片类
 */
public class ImageCreator extends ElementCreator {

	@Override
	public String getControlHtml() {
		// 生成控件
		StringBuffer sb = new StringBuffer();
		// The src is resolved by getResourceUrl on every call, using the request held in
		// ActionLocal.
		sb.append("<img ").append(getIdProperty()).append(getNameProperty()).append(SnappyWebUtils.getProperty("src", SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), getElement().getSrc()))).append(getStyleClassProperty()).append(getStyleProperty()).append(getTitleProperty()).append(getExtendProperty()).append(">");
		return sb.toString();
	}

	@Override
	public String getStyleClassProperty() {
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "image"));
	}

}
