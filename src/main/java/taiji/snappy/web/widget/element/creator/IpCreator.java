/*
 * Renders a text field like TextCreator, but with the default class "ip" when the element sets no
 * class.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * 返回Ip控件
 */
public class IpCreator extends TextCreator {
	@Override
	public String getStyleClassProperty() {
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "ip"));
	}
}
