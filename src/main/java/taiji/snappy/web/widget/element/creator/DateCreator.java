/*
 * Renders date and time fields as plain text inputs that open a calendar popup on focus. getValue
 * formats the stored Date with getFormat, which subclasses override for hour, minute and second
 * precision. getControlHtml picks the calendar mode from the element type.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.Date;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.toolkit.common.DateUtils;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class DateCreator extends ElementCreator{
	public String getTypeProperty(){
		return SnappyWebUtils.getProperty("type", "text");
	}
	
	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class",CommonUtils.isNull(getElement().getProperty("class"), "date"));
	}
	
	public String getValue() {
		Date date = getValues().getDateValue(getName());		
		 
		String value = DateUtils.formatDate(date, getFormat());
		// A null result from formatDate becomes "", so the field never shows the text null.
		if(value==null) {
			return "";
		} else {
			return value;
		}
	}
	
	public String getControlHtml(){
		StringBuffer sb = new StringBuffer();
		// The same input, looked up by the element id, is passed twice. The mode codes are: date
		// gives '1', dateh '2', datehm '3', and any other type, including null, gives '4'.
		sb.append(" onfocus=\"showCalendar($('#").append(getElement().getId()).append("')[0],$('#").append(getElement().getId()).append("')[0]");
		if("date".equals(getElement().getType())){
			sb.append(",'1'");
		}
		else if("dateh".equals(getElement().getType())){
			sb.append(",'2'");
		}
		else if("datehm".equals(getElement().getType())){
			sb.append(",'3'");
		} else {
			sb.append(",'4'");
		}
		sb.append(")\" ");
		
		StringBuffer html = new StringBuffer();
		html.append("<input ").append(getTypeProperty()).append(getIdProperty()).append(getNameProperty()).append(getValueProperty()).append(getStyleClassProperty()).append(getStyleProperty()).append(getReadOnlyProperty()).append(getDisabledProperty()).append(getTitleProperty()).append(getExtendProperty()).append(getValidatorProperty()).append(sb.toString()).append("/>");
		return html.toString();
	}
	
	public String getFormat(){
		return "yyyy-MM-dd";
	}
}
