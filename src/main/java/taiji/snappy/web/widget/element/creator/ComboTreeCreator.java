/*
 * Renders a form field as an easyui combotree: an input tag, plus a script queued on the shared
 * ScriptAppender that builds the tree from a url. When no url property is given, the url is
 * derived from the dictype, dicLevel and onlyLeafCheck properties. Multiple mode sends the current
 * values as "selected" url parameters and passes cascadeCheck to the script. Single mode puts the
 * value on the input and refuses nodes whose attributes.selectAble is "false". getDisplayOnlyHtml
 * reuses the same markup and script and then disables the widget.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.script.ScriptLib;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class ComboTreeCreator extends ElementCreator {

	public String getControlHtml(){
		ScriptLib.depend("/js/jquery.easyui.js");

		boolean multiple = Boolean.valueOf(getElement().getProperty("multiple", "false"));
		String dictype = getElement().getDictype();
		String dicLevel = getElement().getProperty("dicLevel");
		boolean onlyLeafCheck = Boolean.valueOf(getElement().getProperty("onlyLeafCheck", "false"));
		String ajaxUrl = getElement().getProperty("url");
		// Only a null url is replaced, not an empty one. Example: dictype "area" with dicLevel
		// unset gives "/combotree_jsondata.do?dictype=area&diclevel=null&onlyLeafCheck=false".
		if(ajaxUrl==null && dictype!=null && dictype.length()>0){
			ajaxUrl = "/combotree_jsondata.do?dictype="+dictype+"&diclevel="+dicLevel+"&onlyLeafCheck="+onlyLeafCheck;
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("<input ").append(getIdProperty());
		if(multiple) {
			String[] values = getValues().getStringArrayValue(getName());
			if(values!=null && values.length>0){
				ajaxUrl = SnappyWebUtils.getUrl(ajaxUrl, "selected", values);
			}
		} else {
			sb.append(getValueProperty());	
		}
		sb.append(getNameProperty()).append(getStyleProperty()).append(" easyui=\"combotree\" ").append(getDisabledProperty()).append(getReadOnlyProperty()).append(getTitleProperty()).append(getExtendProperty()).append(getValidatorProperty()).append("/>").append("\n");		

		Appender appender = ScriptAppender.getAppender();
		appender.append("$(\"#").append(getName()).append("\")" ).append(".combotree({").appendln();
		appender.append("	multiple: ").append(String.valueOf(multiple)).appendln();
		if(multiple){
			// The property text goes into the script unquoted, so it must be a JavaScript literal
			// such as true or false.
			appender.append("	,cascadeCheck: ").append(getElement().getProperty("cascadeCheck", "false")).appendln();
		} else {
			// Returning false from onBeforeSelect cancels the selection, so only nodes flagged as
			// not selectable are refused.
			appender.append("	,onBeforeSelect:function(node){").appendln();
			appender.append("		if(node.attributes && node.attributes.selectAble && node.attributes.selectAble==\"false\")").appendln();
			appender.append("			return false;").appendln();
			appender.append("		else").appendln();
			appender.append("			return true;").appendln();
			appender.append("	}").appendln();
		}
		
		// With neither a url nor a dictype, no url option is written at all.
		if(ajaxUrl!=null && ajaxUrl.length()>0){
			appender.append("	,url: \"").append(SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), ajaxUrl)).append("\"").appendln();
		}
		appender.append("});").appendln();
		
		// The disable call is queued after the construction script because it acts on the widget
		// that script creates.
		boolean disabled = SnappyWebUtils.toBool(getElement().getDisabled());
		if(disabled)
			appender.append("$(\"#").append(getName()).append("\")" ).append(".combotree('disable');").appendln();
		return sb.toString();
	}
	
	public String getDisplayOnlyHtml(){
		StringBuffer sb = new StringBuffer();
		// Disabled HTML fields are not submitted, so a hidden input with the same name and value
		// carries the value. The disable script below is queued after any one that getControlHtml
		// already added.
		sb.append(getControlHtml());
		sb.append("<input type=\"hidden\"").append(getIdProperty()).append(getNameProperty()).append(getValueProperty()).append("/>");
		Appender appender = ScriptAppender.getAppender();
		appender.append("$(\"#").append(getName()).append("\")" ).append(".combotree('disable');").appendln();
		return sb.toString();
	}
	
	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class",CommonUtils.isNull(getElement().getProperty("class"), "combotree"));
	}
}
