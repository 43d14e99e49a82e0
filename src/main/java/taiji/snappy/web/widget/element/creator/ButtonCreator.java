/*
 * Renders the element as a button whose type attribute is always button; its style class falls
 * back to button when the element sets none.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class ButtonCreator extends ElementCreator {
	public String getTypeProperty() {
			return SnappyWebUtils.getProperty("type","button");
	}
	
    public String getStyleClassProperty(){
    		return SnappyWebUtils.getProperty("class",CommonUtils.isNull(getElement().getProperty("class"),"button"));
    }
}
