/*
 * Renders a password input by overriding the type attribute, and defaults its class to "password"
 * when the element sets none.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

/**
 * 密码控件类
 */
public class PasswordCreator extends ElementCreator {
	@Override
	public String getTypeProperty() {
		return SnappyWebUtils.getProperty("type", "password");
	}

	@Override
	public String getStyleClassProperty() {
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "password"));
	}
}
