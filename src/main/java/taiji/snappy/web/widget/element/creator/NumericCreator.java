package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * 返回浮点型数字控件
 */
public class NumericCreator extends TextCreator {
	/**
	 * This is a text control whose class defaults to "numeric".
	 */
	@Override
	public String getStyleClassProperty() {
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "numeric"));
	}
}
