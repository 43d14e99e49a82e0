/*
 * Renders a text input that suggests entries as the user types, backed by a hidden input that
 * carries the chosen code under the element's original id and name. The parent creator draws the
 * visible field, and the jQuery autocomplete script queued in ScriptAppender is bound to that
 * field's id. The script requests the url with the dictype as an extra parameter and, on each
 * result, writes data[1] into the hidden input.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.script.ScriptLib;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class AutoCompleteCreator extends ElementCreator {
	public String getControlHtml(){
		ScriptLib.depend("/js/jquery.autocomplete.js");
		StringBuffer html = new StringBuffer();
		String id = getElement().getId();
		String name = getName();
		// the visible input gets the "_ac" id while this pass draws, the hidden input keeps the
		// original id and name; the element gets its id back at the end
		getElement().setId(id+"_ac");
		html.append(super.getControlHtml());
		html.append("<input type=\"hidden\" ").append(" id=\"").append(id).append("\" name=\"").append(name).append("\">");
		// A blank min starts suggesting after one character, and a blank max, or 0, caps the list
		// at 10 rows.
		String min = getElement().getMin();
		if(min==null||min.trim().equals("")) min = "1";
		String max = getElement().getMax();
		if(max==null||max.trim().equals("")||max.equals("0")) max = "10";
		String url = SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(),getElement().getProperty("url","/autocomplete.do"));
		// Boolean.valueOf is true only for "true" in any letter case, so a showid value such as
		// "yes" hides the code.
		boolean showid = Boolean.valueOf(getElement().getProperty("showid","true"));
		Appender appender = ScriptAppender.getAppender();		
		appender.append("$(\"#").append(getElement().getId()).append("\").autocomplete(\"")
		    .append(url).append("\",{").appendln()
		    .append("\tminChars: "+min+",").appendln()
		    .append("\tmax: "+max+",").appendln()
		    .append("\textraParams: {dictype:\"").append(getElement().getDictype()).append("\"},").appendln()
		    .append("\tautoFill: false,").appendln()
		    .append("\tmustMatch: ").append(getElement().getProperty("mustmatch","true")).append(",").appendln()
		    .append("\tmatchContains: true,").appendln()
		    .append("\tscrollHeight: 220,").appendln()
		    .append("\tformatItem: function(data, i, total) {").appendln();
		// With showid, each row shows the label and then the code in brackets, e.g. ['North','N1']
		// appears as North(N1). Matching and the text put into the field use data[0] only.
		if(showid)
			appender.append("\t\treturn data[0]+'('+data[1]+')';").appendln();
		else appender.append("\t\treturn data[0];").appendln();
		    appender.append("\t},").appendln()
		    .append("\tformatMatch: function(data, i, total) {").appendln()
		    .append("\t\treturn data[0];").appendln()
		    .append("\t},").appendln()
		    .append("\tformatResult: function(data) {").appendln()
		    .append("\t\treturn data[0];").appendln()
		    .append("\t}").appendln()
		    .append("});").appendln(); 	    

		String result = getElement().getProperty("result");
		appender.append("$(\"#").append(getElement().getId()).append("\").result(function(event, data, formatted){").appendln()
		    .append("\tif(data!=null && data.length==2){").appendln()
		    .append("\t\t$(\"#").append(id).append("\").val(data[1]);").appendln();
		  // The optional result property names a page function, called after the hidden value is
		  // set, with the code first and the label second.
		  if(result!=null&&!result.trim().equals("")){
		    	appender.append("\t\t").append(result+"(data[1],data[0]);").appendln();
		  }
		    // A result without exactly two fields clears the hidden input, so an unmatched entry
		    // submits an empty value.
		    appender.append("\t}else{").appendln()
		    .append("\t\t$(\"#").append(id).append("\").val(\"\");").appendln()
		    .append("\t}").appendln();
		appender.append("});").appendln();  
		getElement().setId(id);
		return html.toString();
	}
	
    /**
     * Falls back to the autocomplete class when the element sets none.
     */
    public String getStyleClassProperty(){
    		return SnappyWebUtils.getProperty("class",CommonUtils.isNull(getElement().getProperty("class"),"autocomplete"));
    }	
	
}
