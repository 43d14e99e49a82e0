/*
 * Renders a dictionary-backed select list and, when the element references another droplist or
 * select, the client script that links them into a cascade. getControlHtml resolves the submitted
 * values of every level of the chain, writes the current level's options with matching ones
 * selected, then emits a shared JavaScript array of the whole dictionary tree (getJs) and one
 * change handler per link (generateScript). generateScript walks the chain recursively. For each
 * later element it stores a narrowed dictionary under a request attribute whose name ends in "$"
 * and points that element's dictype at it, so the element's own rendering takes the plain branch.
 * The defaultDisplay field is set in getControlHtml, read by generateScript and cleared by reset.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.Iterator;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringEscapeUtils;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class DropListCreator extends ElementCreator {

	/**
	 * Placeholder option label chosen from the cascade mode; it stays null unless the mode is 2 to
	 * 6, and generateScript writes it into the client-side placeholder options.
	 */
	private String defaultDisplay = null;
	
	@Override
	public String getControlHtml() {
		String dictype = getElement().getDictype();
		Dictionary dataCache = getDictionary(dictype);
		
		String[][] values = null;
		// A dictype ending in "$" marks a narrowed dictionary that generateScript set up for a
		// chained element. Such an element takes only its own submitted value, or the element
		// default, as a single row, and chain resolution is skipped.
		if(dataCache!=null && !dictype.endsWith("$")){
			values = getLinkValues(getElement(),dataCache);
		}else{
			values = new String[1][];
			values[0] = getValues().getStringArrayValue(getName(),new String[]{getElement().getValue()});
		}
		// Row 0 holds this element's own values, which decide which options are marked selected.
		String[] value = values[0];
		
		
		StringBuffer sb = new StringBuffer();
		sb.append("<select ")
			.append(getIdProperty())
			.append(getNameProperty())
			.append(getStyleProperty())
			.append(getStyleClassProperty())
			.append(getDisabledProperty())
			.append(getReadOnlyProperty())
			.append(getSizeProperty())
			.append(getTitleProperty())
			.append(getExtendProperty())
			.append(getValidatorProperty())
			.append(">").append("\n");
		
		// The cascade mode (default "1") picks the placeholder: modes 2, 3 and 6 get the "please
		// select" label, modes 4 and 5 the "all" label, and other modes none.
		String cascade = getElement().getProperty("cascade","1");
		if(cascade.equals("2") || cascade.equals("3") || cascade.equals("6")){
			defaultDisplay = "-请选择-";
		}else if(cascade.equals("4") || cascade.equals("5")){
			defaultDisplay = "-所有-";
		}
		// An element of type "select" never gets the empty placeholder option.
		if(defaultDisplay!=null && !getElement().getType().equals("select")){
			sb.append("<option value=\"\">").append(defaultDisplay).append("</option>").append("\n");
		}
		
		if(dataCache!=null){
			Iterator<LabelValueBean> it = dataCache.iterator();
			while(it.hasNext()){
				LabelValueBean lvb = it.next();
				// Only entries with status 1 are listed. An entry is selected when any row-0 value
				// equals its value, and both value and label are HTML-escaped.
				if(lvb.getStatus()==1){
					String selected = "";
					for(int i=0; value!=null && i<value.length; i++){
						if(value[i]!=null && value[i].equals(lvb.getValue())) selected = " selected ";
					}
					sb.append("<option value=\"").append(StringEscapeUtils.escapeHtml(lvb.getValue())).append("\"").append(selected).append(">")
					.append(StringEscapeUtils.escapeHtml(lvb.getLabel())).append("</option>").append("\n");
				}
			}
		}
		
		sb.append("</select>");
		
		//当本元素有指向对象时
		if(dataCache!=null && !dictype.endsWith("$") && dictype!=null && !dictype.trim().equals("") && getElement().getReference()!=null){
			// The array name depends only on the dictype, so elements sharing a dictionary reuse
			// one array, and its rows are generated only while no appender of that name exists.
			String dictionaryVarname = "d_"+dictype+"_var";
			//若该变量未存在，则生成该变量的脚本
			if(!ScriptAppender.existsAppender(dictionaryVarname)){
				Appender appender = ScriptAppender.getAppender(dictionaryVarname);
				appender.append("var ").append(dictionaryVarname).append(" = new Array();").appendln();
				getJs(appender,"",dataCache,0);
			}
			//生成联动脚本
			Appender appender = ScriptAppender.getAppender();
			// The chain walk starts at level 1 with this element; the values rows built above are
			// indexed by level.
			generateScript(appender,getElement(),values,dataCache,1);
		}
		
		return sb.toString();
	}

	@Override
	public String getStyleClassProperty(){
		// Falls back to the "droplist" CSS class when the element sets none.
		return SnappyWebUtils.getProperty("class",CommonUtils.isNull(getElement().getProperty("class"),"droplist"));
	}
	
	/**
	 * getElement() stays the chain root throughout, so the JS array name and the dictype prefix
	 * always come from the root. The walk ends at an element whose reference is missing, removed,
	 * or neither droplist nor select.
	 */
	private void generateScript(Appender appender, Element element, String[][] values, Dictionary dataCache, int level){
		String name = element.getId();
		if(name==null || name.trim().equals("")){
			name = element.getName();
		}

		// Levels after the first prepare the chained element for its own rendering. For example,
		// root dictype "area" at level 2 becomes "area_2$". The narrowed dictionary (possibly
		// null) goes into the request under that name, the element's value is replaced by row
		// level-1, and the root's cascade mode is copied.
		if(level>1){
			String dictype = getElement().getDictype() + "_" + level+"$";
			ActionLocal.getRequest().setAttribute(dictype, dataCache);
			getValues().setValue(element.getName(), values[level-1]);
			element.setDictype(dictype);
			element.setProperty("cascade",getElement().getProperty("cascade","1"));
		}
		
		if(element.getReference()!=null && !SnappyWebUtils.toBool(element.getReference().getRemoved()) && 
				( element.getReference().getType().equals("droplist") || element.getReference().getType().equals("select"))){
			
			//the reference is a droplist or select: chain to it
			Element nextElement = element.getReference();
			String nextName = nextElement.getId();
			if(nextName==null || nextName.trim().equals("")){
				nextName = nextElement.getName();
			}
			String cascade = element.getProperty("cascade","1");
			// Each handler reads the root's shared array, whose rows are [parent value, value,
			// label, "1"].
			String varname = "d_"+getElement().getDictype()+"_var";

			//generate the change handler
			appender.append("$(\"#").append(name).append("\").change(function(){").appendln()
			.append("\t$(\"#").append(nextName).append("\").empty();").appendln();
			
			// The try/finally makes the next list fire its own change even after an early return,
			// so the rest of the chain is refreshed too.
			appender.append("\ttry{").appendln();
			// Multiple select: nothing happens without a selection. Modes 3 and 4 first copy the
			// selected options themselves into the next list, and then the children of every
			// selected value are added.
			if(element.getType().equals("select") && element.getProperty("multiple")!=null){
				appender.append("\tvar option = $(\"#").append(name).append(" option:selected\");").appendln()
				.append("\tif(option==null || option.length==0){").appendln()
				.append("\t\treturn;").appendln()
				.append("\t}").appendln();
				//append the selected options first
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
				// Single select: the selected value and text decide what the next list receives,
				// according to the cascade mode.
				appender.append("\tvar value = $(\"#").append(name).append(" option:selected\").val();").appendln()
				.append("\tvar name = $(\"#").append(name).append(" option:selected\").text();").appendln();
				
				// In mode 2 an empty selection leaves only the placeholder (none if the next
				// element is a select) and stops.
				if(cascade.equals("2")){
					appender.append("\tif(value==null || value==\"\"){").appendln();
					if(!element.getReference().getType().equals("select")){
						appender.append("\t\tvar def = \"<option value=\\\"\\\">").append(defaultDisplay).append("</option>\";").appendln();
						appender.append("\t\t$(\"#").append(nextName).append("\").append(def);").appendln();
					}
					appender.append("\t\treturn;").appendln();
					appender.append("\t}").appendln();
				}else if(cascade.equals("3") || cascade.equals("4")){
					appender.append("\tif(value==null || value==\"\"){").appendln();
					if(!element.getReference().getType().equals("select")){
						appender.append("\t\tvar def = \"<option value=\\\"\\\">").append(defaultDisplay).append("</option>\";").appendln();
						appender.append("\t\t$(\"#").append(nextName).append("\").append(def);").appendln();
					}
					appender.append("\t\treturn;").appendln().append("\t}else{").appendln().append("\t\tvar def = $(\"<option/>\").val(value).text(name);").appendln();
					appender.append("\t\t$(\"#").append(nextName).append("\").append(def);").appendln();
					appender.append("\t}").appendln();
				}else if(cascade.equals("5") || cascade.equals("6")){
					if(!element.getReference().getType().equals("select")){
						appender.append("\t\tvar def = \"<option value=\\\"\\\">").append(defaultDisplay).append("</option>\";").appendln();
						appender.append("\t\t$(\"#").append(nextName).append("\").append(def);").appendln();
					}
					appender.append("\tif(value==null || value==\"\"){").appendln();
					appender.append("\t\tvar option = $(\"#").append(name).append(" option\");").appendln();
						appender.append("\t\tfor (var i=0;i <").append(varname).append(".length; i++){").appendln()
						.append("\t\t\tfor(var j=0;option!=null && j<option.length;j++){").appendln()
						.append("\t\t\t\tif (option[j].value!=\"\" && ").append(varname).append("[i][3] ==\"1\" && ").append(varname).append("[i][0] == option[j].value){").appendln()
						.append("\t\t\t\t\tvar html = \"<option value=\\\"\"+").append(varname).append("[i][1]+\"\\\">\"+").append(varname).append("[i][2]+\"</option>\";").appendln()
						.append("\t\t\t\t\t$(\"#").append(nextName).append("\").append(html);").appendln()
						.append("\t\t\t\t}").appendln()
						.append("\t\t\t}").appendln()
						.append("\t\t}").appendln()
						.append("\t\treturn;").appendln()
						.append("\t}").appendln();
				}else{
					// Other modes leave the next list empty when nothing is selected.
					appender.append("\tif(value==null || value==\"\"){").appendln()
					.append("\t\treturn;").appendln()
					.append("\t}").appendln();
				}
				
				// Children are the active rows whose parent column equals the selected value.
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
			
			//build the initial dictionary of the next level
			Dictionary nextDataCache  = null;

			// This is the server-side counterpart of the handler: the next level's starting
			// dictionary is built from this level's resolved values, using cloned entries.
			String[] currentValue = values[level-1];
			
			if(dataCache!=null && currentValue!=null && currentValue.length>0){
				// Modes 3 and 4 put the selected entries themselves first, as the client script
				// does; blank values are skipped.
				if(cascade.equals("3") || cascade.equals("4")){
					for(int i=0; i<currentValue.length; i++){
						if(currentValue[i]==null || currentValue[i].trim().equals("")) continue;
						
						if(nextDataCache==null){
							nextDataCache  = new Dictionary();
						}
						LabelValueBean lvb = dataCache.get(currentValue[i]);
						if(lvb!=null) nextDataCache.add((LabelValueBean)lvb.clone());
					}
				}
				
				// A single empty value in mode 5 or 6 takes every child of every entry, mirroring
				// the empty-selection script. Otherwise only children of entries matching a
				// non-blank value are taken, in dictionary order; for example, values {"B","A"}
				// yield A's children before B's when A comes first in the dictionary.
				if(currentValue.length==1 && "".equals(currentValue[0]) && (cascade.equals("5") || cascade.equals("6"))){
					Iterator<LabelValueBean> it = dataCache.iterator();
					while(it.hasNext()){
						LabelValueBean lvb = it.next();
						Dictionary child = lvb.getChilds();
						if(child!=null){
							if(nextDataCache==null){
								nextDataCache  = new Dictionary();
							}
							Iterator<LabelValueBean> itx = child.iterator();
							while(itx.hasNext()){
								nextDataCache.add((LabelValueBean)itx.next().clone());
							}
						}
					}
				}else{
					Iterator<LabelValueBean> it = dataCache.iterator();
					while(it.hasNext()){
						LabelValueBean lvb = it.next();
						for(int i=0; i<currentValue.length; i++){
							if(currentValue[i]==null || currentValue[i].trim().equals("")) continue;
							Dictionary child = null;
							if(lvb.getChilds()!=null && lvb.getValue().equals(currentValue[i])){
								child = lvb.getChilds();
							}
							if(child!=null){
								if(nextDataCache==null){
									nextDataCache  = new Dictionary();
								}
								Iterator<LabelValueBean> itx = child.iterator();
								while(itx.hasNext()){
									nextDataCache.add((LabelValueBean)itx.next().clone());
								}
							}
						}
					}
				}
			}
			// Without a starting dictionary, the script triggers this element's change when it
			// runs, so the client handler fills the next list instead.
			if(nextDataCache==null){
				appender.append("$(\"#").append(name).append("\").change();").appendln();
			}
			
			// The next element is processed even with a null dictionary; at level+1 that null is
			// what gets stored in the request.
			generateScript(appender,nextElement,values,nextDataCache,level+1);
		}
	}
	
	/**
	 * Collects one row of values per chain level. When the deepest level has a value but its
	 * parent level is blank, it tries to rebuild the ancestor rows from the dictionary tree. For
	 * example, rows [[""],[""],["x11"]] with tree A→x1→x11 become [["A"],["x1"],["x11"]]; if no
	 * path reaches the value, the submitted rows are returned.
	 */
	private String[][] getLinkValues(Element element, Dictionary dataCache){
		String[][] values = null;
		values = getLinkValues(element,values);
		if(dataCache!=null && values!=null && values.length>1 &&
				values[values.length-1][0]!=null && !values[values.length-1][0].trim().equals("") && 
				(
						values[values.length-2][0]==null || values[values.length-2][0].trim().equals("")
				)){
			String[][] newValues = new String[values.length][];
			if(getLinkValues(dataCache,values[values.length-1],1,values.length,newValues)){
				return newValues;
			}
		}
		return values;
	}
	
	/**
	 * Appends this element's submitted values (or its default value as one entry) and follows the
	 * same reference rule as generateScript, so row i belongs to chain level i+1.
	 */
	private String[][] getLinkValues(Element element, String[][] values){
		String name = element.getName();
		String[] value = getValues().getStringArrayValue(name,new String[]{element.getValue()});
		values = (String[][])ArrayUtils.add(values,value);
		
		if(element.getReference()!=null && !SnappyWebUtils.toBool(element.getReference().getRemoved()) && 
				( element.getReference().getType().equals("droplist") || element.getReference().getType().equals("select"))){
			return getLinkValues(element.getReference(),values);
		}else{
			return values;
		}
	}
	
	/**
	 * Depth-first search down to maxLevel. At the deepest level, entries equal to any of value are
	 * added to that level's row. On the way back, each ancestor on a matching path adds its own
	 * value to its level's row. The result tells whether anything below this dictionary matched.
	 */
	private boolean getLinkValues(Dictionary dataCache,String[] value, int currentLevel, int maxLevel, String[][] values){

		Iterator<LabelValueBean> it = dataCache.iterator();
		boolean match = false;
		while(it.hasNext()){
			LabelValueBean lvb = it.next();
			if(currentLevel==maxLevel){
				for(int i=0; value!=null && i<value.length; i++){
					if(lvb.getValue().equals(value[i])){
						String[] currentValue = values[currentLevel-1];
						values[currentLevel-1] = (String[])ArrayUtils.add(currentValue,lvb.getValue());
						match = true;
					}
				}
			}else{
				if(lvb.getChilds()!=null && getLinkValues(lvb.getChilds(),value, currentLevel+1,
						maxLevel, values)){
					String[] currentValue = values[currentLevel-1];
					values[currentLevel-1] = (String[])ArrayUtils.add(currentValue,lvb.getValue());
					match = true;
				}
			}
		}
		if(match) return true;
		return false;
	}
	
	
	/**
	 * Writes one array row per status-1 entry, depth-first so each entry's children follow it, and
	 * returns the next free index; an inactive entry hides its whole subtree. For example, root A
	 * with children A1 and A2, then B, gives rows 0 to 3 with parents "", "A", "A", "" and returns
	 * 4.
	 */
	private int getJs(Appender appender, String parentCode, Dictionary dataCache, int index){
		int currentindex = index;

		if(parentCode==null){
			parentCode = "";
		}
		String dictionaryVarname = "d_"+getElement().getDictype();
		
		if(dataCache!=null ){
			Iterator<LabelValueBean> it = dataCache.iterator();
			while(it.hasNext()){
				LabelValueBean lvb = it.next();
				if(lvb.getStatus()==1){
					// Labels are HTML-escaped before JS-escaping because the handlers splice
					// column 2 into option markup.
					appender.append(dictionaryVarname).append("_var[").append(String.valueOf(currentindex)).append("]")
					.append("=new Array(\"").append(StringEscapeUtils.escapeJavaScript(parentCode)).append("\",\"")
					.append(StringEscapeUtils.escapeJavaScript(lvb.getValue())).append("\",\"")
					.append(StringEscapeUtils.escapeJavaScript(StringEscapeUtils.escapeHtml(lvb.getLabel()))).append("\",\"1\");").appendln();
					currentindex++;
					if(lvb.getChilds()!=null)	currentindex = getJs(appender,lvb.getValue(),lvb.getChilds(),currentindex);
				}
			}
		}
		
		return currentindex;
		
	}
	
	/**
	 * Returns no size attribute, so a droplist never carries one.
	 */
	public String getSizeProperty(){
		return "";
	}
	
	@Override
	public void reset(){
		super.reset();
		defaultDisplay = null;
	}
}
