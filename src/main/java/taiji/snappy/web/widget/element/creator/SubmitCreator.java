/*
 * Renders a submit-type input through the ElementCreator defaults, using the element's class
 * property or "submit" when none is set.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class SubmitCreator extends ElementCreator {

	public String getTypeProperty(){
		return SnappyWebUtils.getProperty("type", "submit");
	}


	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "submit"));
	}
}
