/*
 * Renders a text-type input with class "text" by default. Before delegating to ElementCreator it
 * registers a tipDescription call, keyed on the element id, when the tipdescription property is
 * non-empty.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class TextCreator extends ElementCreator {

	@Override
	public String getControlHtml() {
		// The script line is queued before the markup is built, on the appender named
		// "tipDescription".
		String tipValue = getElement().getProperty("tipdescription");
		if(tipValue!=null && !"".equals(tipValue)){
			Appender appender = ScriptAppender.getAppender("tipDescription");
			appender.append("$(\"#").append(getElement().getId()).append("\").tipDescription(\"").append(tipValue).appendln("\");");
		}
		return super.getControlHtml();
	}


	public String getTypeProperty(){
		return SnappyWebUtils.getProperty("type", "text");
	}


	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "text"));
	}
}
