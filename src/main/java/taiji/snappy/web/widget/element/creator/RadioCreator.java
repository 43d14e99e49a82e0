/*
 * Renders radio buttons in two modes. Without a dictionary type it emits one input with an
 * optional label, checked when the submitted value equals the element's own value. With a
 * dictionary type it emits one radio per active entry through generateCheckHtml, laid out either
 * in a table with a fixed number per row or inline in a span. getDisplayOnlyHtml instead shows the
 * selected entry's label as text, plus a hidden input that carries the value.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.Iterator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.toolkit.common.NumberUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class RadioCreator extends ElementCreator{

	public String getTypeProperty(){
		return SnappyWebUtils.getProperty("type", "radio");
	}

	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "radio"));
	}

	public String getControlHtml(){
		StringBuffer sb = new StringBuffer();
		// The size attribute is read as the number of radios per table row; zero or less selects
		// the inline span layout.
		int level = NumberUtils.parseInt(getElement().getSize());
		String dictype = getElement().getDictype();
		if(dictype == null) {
			String value = getValues().getStringValue(getName());
			String labelId = getElement().getId();
			// A positive sequence from ActionLocal for this id is appended as _n, and the label's
			// for attribute below reuses that suffixed id.
			if(labelId != null){
				int sequence = ActionLocal.getSequence(labelId, 0);
				if(sequence > 0) labelId+="_"+sequence;
			}
			sb.append("<input ").append(getTypeProperty()).append(SnappyWebUtils.getProperty("id", labelId))
					.append(getNameProperty())
					.append(SnappyWebUtils.getProperty("value", getElement().getValue()))
					.append(getStyleProperty()).append(getStyleClassProperty())
					.append(getDisabledProperty()).append(getReadOnlyProperty())
					.append(getTitleProperty()).append(getExtendProperty())
					.append(getValidatorProperty());

			// No default is applied in this branch, so a missing submitted value or element value
			// leaves the button unchecked.
			if(value!=null && getElement().getValue()!=null && value.equals(getElement().getValue())){
				sb.append(" checked ");
			}

			sb.append(">");

			if(getElement().getDescription() != null){
				if(labelId == null)
					sb.append("<label>");
				else 
					sb.append("<label for=\"").append(labelId).append("\">");
				sb.append(getElement().getDescription()).append("</label>");
			}
		} else {
			// Here the element's value is the fallback when nothing was submitted, so it
			// preselects the matching dictionary entry.
			String value = getValues().getStringValue(getName(), getElement().getValue());
			Dictionary dataCache = getDictionary(dictype);
			if(dataCache != null){
				if(level>0){
					sb.append("<table ").append(" class=\"radioContainer\" ")
					.append(getDisplayProperty()).append(">");
					sb.append("<tr>");
					Iterator<LabelValueBean> it = dataCache.iterator();
					int row=0;
					int index=0;
					while(it.hasNext()){
						LabelValueBean lvb = it.next();
						// Only entries with status 1 are rendered; the others advance neither
						// index nor row.
						if(lvb.getStatus()==1){
							sb.append("<td>");
							++index;
							sb.append(generateCheckHtml(getElement().getId(), value, lvb, index));
							sb.append("</td>");
							++row;
							// Integer division makes this true when row is a multiple of level.
							// With level 3, rows 3 and 6 close the current tr with an empty cell
							// and open a new one; if the active count is an exact multiple of
							// level, the table ends with an empty tr.
							if(row/level*level==row&&row<=dataCache.size()){
								sb.append("<td></td></tr>").append("<tr>");
							}
						}
					}
					sb.append("</tr>");
					sb.append("</table>");
				} else {
					sb.append("<span ").append(" class=\"checkContainer\" ").append(getDisplayProperty()).append(">");
					Iterator<LabelValueBean> it = dataCache.iterator();
					int index=0;
					while(it.hasNext()){
						LabelValueBean lvb = it.next();
						if(lvb.getStatus()==1){
							++index;
							sb.append(generateCheckHtml(getElement().getId(), value, lvb, index));
						}
					}
					sb.append("</span>");
				}
			}
		}
		return sb.toString();
	}

	public String getDisplayOnlyHtml(){
		String disvalue = "";
		String hiddenvalue = "";
		String dictype = getElement().getDictype();
		String value = getValues().getStringValue(getName(), getElement().getValue());
		// A null or whitespace-only dictype shows the raw value, escaped for the span.
		if(dictype == null || dictype.trim().equals("")){
			disvalue = value == null ? "" : escapeHtml(value);
			hiddenvalue = value;
		} else {
			Dictionary dataCache = getDictionary(dictype);
			if(dataCache != null) {
				Iterator<LabelValueBean> it = dataCache.iterator();
				while(it.hasNext()){
					LabelValueBean lvb = it.next();
					// The loop has no break, so if several entries share the value the last one
					// wins; with no match both strings stay empty.
					if(value!=null && value.equals(lvb.getValue())){
						disvalue = lvb.getLabel();
						hiddenvalue = lvb.getValue();
					}
				}
			}
		}

		StringBuffer html = new StringBuffer();
		html.append("<span ").append(getIdProperty()).append(">").append(disvalue).append("</span>");

		html.append("<input type=\"hidden\"").append(getNameProperty()).append(SnappyWebUtils.getProperty("value", hiddenvalue)).append(">");

		return html.toString();
	}

	private String generateCheckHtml(String id, String value, LabelValueBean lvb, int index){
		if(id != null){
			int sequence = ActionLocal.getSequence(id, 0);
			if(sequence > 0) id+="_"+sequence;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<input ").append(getTypeProperty())
		.append(SnappyWebUtils.getProperty("id", id)).append(getNameProperty())
		.append(SnappyWebUtils.getProperty("value", lvb.getValue()))
		.append(getStyleProperty()).append(getStyleClassProperty())
		.append(getReadOnlyProperty()).append(getDisabledProperty())
		.append(getTitleProperty()).append(getExtendProperty())
		.append(SnappyWebUtils.getProperties(lvb.getProperties()));
		// Only the first rendered radio carries the validator attributes, so the group gets them
		// once.
		if(index==1){
			sb.append(getValidatorProperty());
		}
		// This does a plain string comparison against the entry value; a null value checks
		// nothing.
		if(value!=null && value.equals(lvb.getValue())){
			sb.append(" checked ");
		}
		sb.append(">");
		
		if(id==null)
			sb.append("<label>");
		else 
			sb.append("<label for=\"").append(id).append("\">");
		sb.append(lvb.getLabel()).append("</label>"); 

		return sb.toString();
	}

	/**
	 * Replaces &, <, >, double and single quotes with entities; null is returned unchanged.
	 */
	private static String escapeHtml(String s){
		if(s == null) return s;
		StringBuilder out = new StringBuilder(s.length());
		for(int i=0; i<s.length(); i++){
			char c = s.charAt(i);
			switch(c){
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				case '\'': out.append("&#39;"); break;
				default: out.append(c);
			}
		}
		return out.toString();
	}
}
