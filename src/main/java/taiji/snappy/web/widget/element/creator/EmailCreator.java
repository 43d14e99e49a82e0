/*
 * Renders the TextCreator input with "email" as the CSS class when the element gives none.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.utils.SnappyWebUtils;

public class EmailCreator extends TextCreator{

	@Override
	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class",CommonUtils.isNull(getElement().getProperty("class"),"email"));
	}
}
