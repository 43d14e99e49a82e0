/*
 * A DropListCreator variant that renders a list box: class defaults to "select", a visible size is
 * always emitted, and the action method is "click".
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.utils.SnappyWebUtils;

public class SelectCreator extends DropListCreator {

	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "select"));
	}

	public String getSizeProperty(){
		String size = getElement().getSize();
		// A null, blank or "0" size becomes 5, so the list never collapses to a single line.
		if(size==null || size.trim().equals("") || size.equals("0")){
			return SnappyWebUtils.getProperty("size", "5");
		} else {
			return SnappyWebUtils.getProperty("size", getElement().getSize());
		}
	}

	public String getActionMethod(){
		return "click";
	}
}
