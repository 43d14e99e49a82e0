/*
 * Renders a form field as an easyui combobox in one of two ways. With a url property, it writes an
 * input tag and queues a script on the shared ScriptAppender that turns the input into a combobox
 * loading its options from that url. Without one, it writes a select tag whose options come from
 * the dictionary named by the element's dictype. In both paths the current values are read from
 * getValues() under the field name.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.Iterator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;
import taiji.snappy.webcore.DictionaryPool;

public class ComboBoxCreator extends ElementCreator {

	public String getControlHtml(){
		boolean multiple = Boolean.valueOf(getElement().getProperty("multiple", "false"));
		String dictype = getElement().getDictype();
		String ajaxUrl = getElement().getProperty("url");
		
		StringBuffer sb = new StringBuffer();
		// Only a non-empty url selects the remote path; a null or empty url falls through to the
		// dictionary-backed select.
		if(ajaxUrl!=null && ajaxUrl.length()>0){
			sb.append("<input ").append(getIdProperty()).append(getNameProperty()).append(" easyui=\"combobox\" ");
			// For multiple selection the current values are added to the url as "selected"
			// parameters instead of being written as a value attribute on the input.
			if(multiple) {
				String[] values = getValues().getStringArrayValue(getName());
				if(values!=null && values.length>0){
					ajaxUrl = SnappyWebUtils.getUrl(ajaxUrl, "selected", values);
				}
			} else {
				sb.append(getValueProperty());
			}
			sb.append(getStyleProperty()).append(getStyleClassProperty()).append(getDisabledProperty()).append(getReadOnlyProperty()).append(getTitleProperty()).append(getExtendProperty()).append(getValidatorProperty()).append("/>").append("\n");		

			Appender appender = ScriptAppender.getAppender();
			appender.append("$(\"#").append(getName()).append("\").combobox({").appendln();
			// The box is editable unless the readonly property parses as true.
			appender.append("	editable: ").append(String.valueOf(!Boolean.valueOf(getElement().getReadonly()))).appendln();
			appender.append("	,valueField:'id'");
			
			if(ajaxUrl!=null && ajaxUrl.length()>0){
				appender.append("	,url: \"").append(SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), ajaxUrl)).append("\"").appendln();
			}
			appender.append("});").appendln();
		} else {
			// When nothing is stored under the field name, the element's own value is used as a
			// single-entry default.
			String[] values = getValues().getStringArrayValue(getName(), new String[]{getElement().getValue()});

			String cssClass = getElement().getProperty("class");
			// "easyui-combobox" always comes first, so an element class of "wide" yields the class
			// "easyui-combobox wide".
			if(cssClass==null || cssClass.length()==0){
				cssClass = "easyui-combobox";
			} else {
				cssClass = "easyui-combobox " + cssClass;
			}
			
			sb.append("<select ").append(getIdProperty()).append(getNameProperty()).append(getStyleProperty()).append(SnappyWebUtils.getProperty("class", cssClass)).append(getDisabledProperty()).append(getReadOnlyProperty()).append(getTitleProperty()).append(getExtendProperty()).append(getValidatorProperty()).append(">").append("\n");		
			
			Dictionary dictionary = null;
			if(dictype!=null && dictype.length()>0){
				dictionary = DictionaryPool.getDictionary(dictype);
			}
	
			if(dictionary!=null){
				for(Iterator<LabelValueBean> it = dictionary.iterator(); it.hasNext();){
					LabelValueBean lvb = it.next();
					// Only entries with status 1 become options; others are left out even when
					// they match a current value.
					if(lvb.getStatus()==1){
						String selected = "";
						// An entry is marked selected when any current value equals its value
						// exactly; null values never match.
						for (int i = 0; values!=null && i < values.length; i++) {
							if(values[i]!=null && values[i].equals(lvb.getValue())){
								selected = " selected ";
							}
						}
						sb.append("<option value=\"").append(lvb.getValue()).append("\"").append(selected).append(">").append(lvb.getLabel()).append("</option>").append("\n");
					}
				}
			}
			sb.append("</select>");
		}
		
		return sb.toString();
	}
	
	/**
	 * Within this class it is used only by the url path; the select path builds its class
	 * attribute itself.
	 */
	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class",CommonUtils.isNull(getElement().getProperty("class"), "combobox"));
	}
}
