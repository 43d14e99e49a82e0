/*
 * Generates only client script, no markup, that links the drop lists named in refid into a cascade
 * driven by one hierarchical dictionary. getHtml resolves the elements and getLinkValues finds
 * each level's selected values. getJs writes the dictionary tree once per dictype into a flat
 * script array. generateScript then walks the levels recursively: it fills each list on the server
 * and attaches a change handler that refills the next list from that array in the browser. The
 * cascade property picks how empty choices and parent options are shown.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.Iterator;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringEscapeUtils;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class CascadeDropListScriptCreator extends ElementCreator {
	
	/**
	 * Placeholder text for an empty first option. Modes 2, 3 and 6 get one text and modes 4 and 5
	 * another; other modes don't set it, and while it is null no placeholder option is written.
	 */
	private String defaultDisplay = null;

	public String getHtml() {
		String refid = getElement().getProperty("refid");
		if (refid == null || refid.length() == 0) {
			return "";
		}
		String dictype = getElement().getDictype();
		if (dictype == null || dictype.length() == 0) {
			return "";
		}
		Dictionary dataCache = getDictionary(dictype);
		if (dataCache == null) {
			return "";
		}
		// The ids are split on '|', top level first, e.g. "province|city|district" gives three
		// levels. With a single id there is nothing to link.
		String[] ids = refid.split("\\|");
		if (ids.length < 2) {
			return "";
		}
		Element[] elements = new Element[ids.length];
		for (int i = 0; i < ids.length; i++) {
			// One unknown id aborts the whole cascade instead of linking a partial chain.
			elements[i] = ActionLocal.getActionFunction().getElement(ids[i]);
			if (elements[i] == null) {
				return "";
			}
		}
		String[][] values = getLinkValues(elements,dataCache);
		String cascade = getElement().getProperty("cascade","1");
		if (cascade.equals("2") || cascade.equals("3") || cascade.equals("6")) {
			defaultDisplay = "-请选择-";
		} else if (cascade.equals("4") || cascade.equals("5")) {
			defaultDisplay = "-所有-";
		}
		if (dataCache != null&& elements.length>1){
			String dictionaryVarname = "d_" + dictype+"_var";
			// The flat array lives in an appender named after the dictype, so cascades sharing a
			// dictype on one page write it once.
			if(!ScriptAppender.existsAppender(dictionaryVarname)){
				Appender appender = ScriptAppender.getAppender(dictionaryVarname);
				appender.append("var ").append(dictionaryVarname).append(" = new Array();").appendln();
				getJs(appender, "", dataCache, 0);
			}
			Appender appender = ScriptAppender.getAppender(); 
			// Each linked list with a dictype is emptied in the browser before the generated
			// appends run, so its options are only the ones generated here.
			for(int i=0;i<elements.length;i++){
				if(elements[i].getDictype()!=null&&elements[i].getDictype().length()>0){
					appender.append("$(\"#").append(elements[i].getId()).append("\").empty();").appendln();
				}
			}
			generateScript(appender,elements,values,dataCache,1);
		}
		return "";
	}

	/**
	 * Handles one 1-based level: elements[level-1] is the current list and dataCache holds its
	 * server-side options. It then recurses with the next level's options.
	 */
	private void generateScript(Appender appender,Element[] elements,String[][] values,Dictionary dataCache,int level) {
		String name = elements[level-1].getId();
		// Uses the same test as getLinkValues, so values has an entry for every level reached
		// here.
		boolean hasNext = (elements.length > level) && (!SnappyWebUtils.toBool(elements[level].getRemoved())) && (elements[level].getType().equals("droplist") || elements[level].getType().equals("select"));
		// The last level is filled as well, with no change handler for a next one.
		if (hasNext || dataCache != null) {
			String cascade = getElement().getProperty("cascade","1");
			String varname = "d_" + getElement().getDictype()+"_var";
			if (dataCache != null) {
				Iterator<LabelValueBean> it = dataCache.iterator();
				if (defaultDisplay != null && (!elements[level-1].getType().equals("select"))) {
					appender.append("$(\"#").append(name).append("\").append(\"<option value=''>")
					    .append(defaultDisplay).append("</option>\");").appendln();
				}
				while (it.hasNext()) {
					LabelValueBean lvb = it.next();
					// 选项写进脚本字符串中的标记,先按 HTML 再按脚本转义
					String optionValue = StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(lvb.getValue()));
					String optionLabel = StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(lvb.getLabel()));
					// An option is marked selected when its raw value is among this level's
					// values, so a multiple select can preselect several options.
					if(ArrayUtils.indexOf(values[level-1], lvb.getValue())==-1){
						appender.append("$(\"#").append(name).append("\").append(\"<option value='")
						   .append(optionValue).append("'>").append(optionLabel).append("</option>\");").appendln();						
					}else{
						appender.append("$(\"#").append(name).append("\").append(\"<option value='")
						   .append(optionValue).append("' selected>").append(optionLabel).append("</option>\");").appendln();						
					}
				}
			}
			if (!hasNext) {
				return;
			}
			String nextName = elements[level].getId();
			// The handler empties the next list and refills it from the flat array, whose rows are
			// [parentCode, value, label, "1"]. The finally block fires the next list's change even
			// after an early return, so every lower level is refilled in turn.
			appender.append("$(\"#").append(name).append("\").change(function(){").appendln()
			    .append("\t$(\"#").append(nextName).append("\").empty();").appendln();
			appender.append("\ttry{").appendln();
			
			// A multiple select collects the children of all its selected options; with no
			// selection, the next list stays empty.
			if((elements[level-1].getType().equals("select") && elements[level-1].getProperty("multiple")!=null)){
				appender.append("\tvar option = $(\"#").append(name).append(" option:selected\");").appendln()
				    .append("\tif(option==null || option.length==0){").appendln()
				    .append("\t\treturn;").appendln()
				    .append("\t}").appendln();
				// Modes 3 and 4 also copy the selected parents themselves into the next list,
				// ahead of their children.
				if(cascade.equals("3") || cascade.equals("4")){
					appender.append("\t\tfor(var j=0;option!=null && j<option.length;j++){").appendln()
					   .append("\t\t\tif (option[j].value!=\"\"){").appendln()
					   .append("\t\t\t\tvar html = $(\"<option/>\").val(option[j].value).text(option[j].text);").appendln()
					   .append("\t\t\t\t$(\"#").append(nextName).append("\").append(html);").appendln()
					   .append("\t\t\t}").appendln()
					   .append("\t\t}").appendln();
				}
				appender.append("\tfor (var i=0;i <").append(varname).append(".length; i++){").appendln()
				   .append("\t\tfor(var j=0;option!=null && j<option.length;j++){").appendln()
				   .append("\t\t\tif (option[j].value!=\"\" && ").append(varname).append("[i][3] ==\"1\" && ").append(varname).append("[i][0] == option[j].value){").appendln()
				   .append("\t\t\t\tvar html = \"<option value=\\\"\"+").append(varname).append("[i][1]+\"\\\">\"+").append(varname).append("[i][2]+\"</option>\";").appendln()
				   .append("\t\t\t\t$(\"#").append(nextName).append("\").append(html);").appendln()
				   .append("\t\t\t}").appendln()
				   .append("\t\t}").appendln()
				   .append("\t}").appendln();
			}else{
				appender.append("\tvar value = $(\"#").append(name).append(" option:selected\").val();").appendln()
				    .append("\tvar name = $(\"#").append(name).append(" option:selected\").text();").appendln();
				// Mode 2: an empty choice leaves only the placeholder in the next list (none for a
				// select) and stops.
				if (cascade.equals("2")) {
					appender.append("\tif(value==null || value==\"\"){").appendln();
					if (!elements[level].getType().equals("select")) {
						appender.append("\t\tvar def = \"<option value=\\\"\\\">").append(defaultDisplay).append("</option>\";").appendln();
						appender.append("\t\t$(\"#").append(nextName).append("\").append(def);").appendln();
					}
					appender.append("\t\treturn;").appendln();
					appender.append("\t}").appendln();
				} else if (cascade.equals("3") || cascade.equals("4")) {
					// Modes 3 and 4 behave the same on an empty choice; otherwise the chosen
					// parent is repeated as the first option of the next list.
					appender.append("\tif(value==null || value==\"\"){").appendln();
					if (!elements[level].getType().equals("select")) {
						appender.append("\t\tvar def = \"<option value=\\\"\\\">").append(defaultDisplay).append("</option>\";").appendln();
						appender.append("\t\t$(\"#").append(nextName).append("\").append(def);").appendln();
					}
					appender.append("\t\treturn;").appendln()
					   .append("\t}else{").appendln()
					   .append("\t\tvar def = $(\"<option/>\").val(value).text(name);").appendln()
					   .append("\t\t$(\"#").append(nextName).append("\").append(def);").appendln()
					   .append("\t}").appendln();
				} else if (cascade.equals("5") || cascade.equals("6")) {
					// Modes 5 and 6 always start with the placeholder. An empty choice then lists
					// the children of every non-empty option in the current list.
					if (!elements[level].getType().equals("select")) {
						appender.append("\t\tvar def = \"<option value=\\\"\\\">").append(defaultDisplay).append("</option>\";").appendln();
						appender.append("\t\t$(\"#").append(nextName).append("\").append(def);").appendln();
					}
					appender.append("\tif(value==null || value==\"\"){").appendln();
					appender.append("\t\tvar option = $(\"#").append(name).append(" option\");").appendln();
					appender.append("\t\tfor (var i=0;i <").append(varname).append(".length; i++){").appendln();
					appender.append("\t\t\tfor(var j=0;option!=null && j<option.length;j++){").appendln();
					appender.append("\t\t\t\tif (option[j].value!=\"\" && ").append(varname).append("[i][3] ==\"1\" && ").append(varname).append("[i][0] == option[j].value){").appendln();
				    appender.append("\t\t\t\t\tvar html = \"<option value=\\\"\"+").append(varname).append("[i][1]+\"\\\">\"+").append(varname).append("[i][2]+\"</option>\";").appendln();
				    appender.append("\t\t\t\t\t$(\"#").append(nextName).append("\").append(html);").appendln();				   
					appender.append("\t\t\t\t}").appendln();
					appender.append("\t\t\t}").appendln();
					appender.append("\t\t}").appendln();
					appender.append("\t\treturn;").appendln();
					appender.append("\t}").appendln();
				} else {
					// Any other mode, including the default 1, stops on an empty choice and leaves
					// the next list empty.
					appender.append("\tif(value==null || value==\"\"){").appendln()
					    .append("\t\treturn;").appendln()
					    .append("\t}").appendln();
				}
				appender.append("\tfor (var i=0;i <").append(varname).append(".length; i++){").appendln()
				   .append("\t\tif (").append(varname).append("[i][3] ==\"1\" && ").append(varname).append("[i][0] == value){").appendln()
				   .append("\t\t\tvar html = \"<option value=\\\"\"+").append(varname).append("[i][1]+\"\\\">\"+").append(varname).append("[i][2]+\"</option>\";").appendln()
				   .append("\t\t\t$(\"#").append(nextName).append("\").append(html);").appendln()
				   .append("\t\t}").appendln()
				   .append("\t}").appendln();
			}
			appender.append("\t}finally{").appendln();
			appender.append("\t\t$(\"#").append(nextName).append("\").change();").appendln();
			appender.append("\t}").appendln();
			appender.append("});").appendln();
			
			// Mirrors the browser handler on the server, deriving the next level's initial options
			// from this level's selected values.
			Dictionary nextDataCache = null;
			String[] currentValue = values[level-1];
			if (dataCache != null && (currentValue!=null&&currentValue.length>0)) {
				if(cascade.equals("3") || cascade.equals("4")){
					for(int i=0;i<currentValue.length;i++){
						if(currentValue[i]==null || currentValue[i].trim().equals("")) continue;
						if (nextDataCache == null) {
							nextDataCache = new Dictionary();
						}
						LabelValueBean lvb = dataCache.get(currentValue[i]);
						if(lvb!=null){
						    nextDataCache.add((LabelValueBean) lvb.clone());
						}
					}
				}
				// An empty choice in modes 5 and 6 takes all children of all entries, e.g. P1 {C1,
				// C2} and P2 {C3} give C1, C2, C3.
				if ((currentValue.length==1&&"".equals(currentValue[0])) && (cascade.equals("5") || cascade.equals("6"))) {
					Iterator<LabelValueBean> it = dataCache.iterator();
					while (it.hasNext()) {
						LabelValueBean lvb = it.next();
						Dictionary child = lvb.getChilds();
						if (child != null) {
							if (nextDataCache == null) {
								nextDataCache = new Dictionary();
							}
							Iterator<LabelValueBean> itx = child.iterator();
							while (itx.hasNext()) {
								nextDataCache.add((LabelValueBean) itx.next().clone());
							}
						}
					}
				} else {
					// Children are added in dictionary order, not in selection order.
					Iterator<LabelValueBean> it = dataCache.iterator();
					while (it.hasNext()) {
						LabelValueBean lvb = it.next();
						for (int i = 0; i < currentValue.length; i++) {
							if (currentValue[i]==null||currentValue[i].trim().equals("")) continue;
							Dictionary child = null;
							if(lvb.getChilds()!=null && lvb.getValue().equals(currentValue[i])) {
								child = lvb.getChilds();
							}
							if (child != null) {
								if (nextDataCache == null) {
									nextDataCache = new Dictionary();
								}
								Iterator<LabelValueBean> itx = child.iterator();
								while (itx.hasNext()) {
									nextDataCache.add((LabelValueBean) itx.next().clone());
								}
							}
						}
					}
				}
			}
			// When nothing was derived, the current list's change is fired on load, so the browser
			// handler fills the next list.
			if (nextDataCache == null) {
				appender.append("$(\"#").append(name).append("\").change();").appendln();
			}
			// Recurses even with a null dictionary: a still-chained next level gets its handler,
			// and otherwise the recursion ends.
			generateScript(appender, elements, values, nextDataCache, level + 1);
		}
	}
	
	private String[][] getLinkValues(Element[] elements,Dictionary dataCache){
		String[][] values = null;
		values = getLinkValues(elements, values, 0);
		// only the last level has a value: derive the parent levels from the dictionary
		if(dataCache != null&& values!=null && values.length>1 && 
		   (values[values.length-1][0]!=null&& !values[values.length-1][0].trim().equals(""))){
			// The rebuild runs only when the level right above the last is blank, and it falls
			// back to the submitted values if no path exists. For the tree P1 > C1 > D1, the
			// submitted [[""],[""],["D1"]] becomes [["P1"],["C1"],["D1"]].
			if(values[values.length-2][0]==null||values[values.length-2][0].trim().equals("")){
			    String[][] newValues = new String[values.length][];
			    if(getLinkValues(dataCache, values[values.length-1], 1, values.length, newValues)){
				    return newValues;
			    }
			}
		}
		return values;
	}
	
	/**
	 * Reads each level's values by element name, using the element's own value as the fallback.
	 * ArrayUtils.add creates the outer array on the first call.
	 */
	private String[][] getLinkValues(Element[] elements,String[][] values,int index){
		String name = elements[index].getName();
		String[] value = getValues().getStringArrayValue(name,new String[]{elements[index].getValue()});
		values =(String[][])ArrayUtils.add(values, value);
		if ((elements.length > index+1) && (!SnappyWebUtils.toBool(elements[index+1].getRemoved())) && (elements[index+1].getType().equals("droplist") || elements[index+1].getType().equals("select"))) {
			return getLinkValues(elements,values,index+1);
		}
		return values;
	}
	
	/**
	 * Depth-first search for entries at maxLevel whose value is in value. An entry is recorded in
	 * values[currentLevel-1] only after its subtree matched, so matches under different parents
	 * add several values to one level. Returns whether any match was found here.
	 */
	private boolean getLinkValues(Dictionary dataCache,String[] value,int currentLevel,int maxLevel,String[][] values){
		Iterator<LabelValueBean> it = dataCache.iterator();
        boolean match = false;
        while(it.hasNext()){
        	LabelValueBean lvb = it.next();
        	if(currentLevel==maxLevel){
        		for(int i=0;value!=null&&i<value.length;i++){
        			if(lvb.getValue().equals(value[i])){
        				String[] currentValue = values[currentLevel-1];
        				values[currentLevel-1]  =(String[])ArrayUtils.add(currentValue,lvb.getValue());
        				match = true;
        			}
        		}
        	}else{
        		if(lvb.getChilds()!=null&&
        		   getLinkValues(lvb.getChilds(),value,currentLevel+1,maxLevel,values)){
        			String[] currentValue = values[currentLevel-1];
    				values[currentLevel-1]  =(String[])ArrayUtils.add(currentValue,lvb.getValue());
    				match = true;
        		}
        	}
        }
        if(match) return true;
        return false;
	}

	// writes each active dictionary entry as [parentCode, value, label, "1"] into the script array
	private int getJs(Appender appender, String parentCode, Dictionary dataCache,
			int index) {
		int currentindex = index;
		if (parentCode == null)
			parentCode = "";
		// The "_var" suffix is added when writing, which matches the array that getHtml declares.
		String dictionaryVarname = "d_" + getElement().getDictype();
		if (dataCache != null) {
			Iterator<LabelValueBean> it = dataCache.iterator();
			while (it.hasNext()) {
				LabelValueBean lvb = it.next();
				// An entry with another status is skipped together with its whole subtree.
				if (lvb.getStatus() == 1) {
					appender.append(dictionaryVarname).append("_var[").append(String.valueOf(currentindex)).append("]").append("=new Array(\"").append(parentCode).append("\",\"").append(lvb.getValue()).append("\",\"").append(lvb.getLabel()).append("\",\"1\");").appendln();
					currentindex++;
					if (lvb.getChilds() != null) {
						// Children follow their parent directly, with the parent's value as their
						// parentCode. For example, P1 with children C1 and C2, starting at index
						// 0, fills rows 0 to 2 and returns 3.
						currentindex = getJs(appender, lvb.getValue(), lvb.getChilds(), currentindex);
					}
				}
			}
		}
		return currentindex;
	}
}
