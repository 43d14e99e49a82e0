/*
 * Renders an easyui timespinner input and normalises its value to HH:mm:ss. Date values are
 * formatted with getFormat(); strings are scanned for a time pattern and rebuilt with two-digit
 * parts.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import taiji.snappy.toolkit.common.DateUtils;
import taiji.snappy.toolkit.common.NumberUtils;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class TimeCreator extends ElementCreator {

	public String getValue() {
		Object valueObject = getValues().getObject(getName());
		
		// A missing value yields an empty string, never null.
		if(valueObject==null){
			return "";
		}
		
		String value = null;
		if(valueObject instanceof Date){
			value = DateUtils.formatDate((Date)valueObject, getFormat());
		} else {
			value = (String)valueObject;
			// The first alternative covers hours 0–19, the second covers 20–23. For "23:10:00" the
			// first alternative fails at "3", so groups 6–8 give 23, 10 and 00.
			Pattern p = Pattern
					.compile("(([0-1]?[\\d]{1}):([0-5]?[\\d]{1}):([0-5]?[\\d]{1}))|(([2]{1}[0-3]{1}):([0-5]?[\\d]{1}):([0-5]?[\\d]{1}))");
			Matcher m = p.matcher(value);
			if (m.find()) {
				String hour = m.group(2) == null ? m.group(6) : m.group(2);
				String minute = m.group(3) == null ? m.group(7) : m.group(3);
				String second = m.group(4) == null ? m.group(8) : m.group(4);
				value = NumberUtils.format(hour, "00") + ":" + NumberUtils.format(minute, "00") + ":" + NumberUtils.format(second, "00");
			} else {
				// A string with no recognisable time yields an empty string.
				value = "";
			}
		}
		return value;
	}

	
	
	public String getControlHtml(){
		StringBuffer sb = new StringBuffer();
		
		// The class defaults to "text" and is always prefixed with easyui-timespinner; an empty
		// class leaves only the spinner class.
		String cssClass = getElement().getProperty("class", "text");
		if(cssClass==null || cssClass.length()==0){
			cssClass = "easyui-timespinner";
		} else {
			cssClass = "easyui-timespinner " + cssClass;
		}
		
		sb.append("<input type=\"text\" ").append(getIdProperty()).append(getNameProperty()).append(getValueProperty())
		.append(SnappyWebUtils.getProperty("class", cssClass)).append(getStyleProperty()).append(getReadOnlyProperty()).append(getDisabledProperty())
		.append(getTitleProperty()).append(SnappyWebUtils.getProperty("showSeconds", getElement().getProperty("second", "false")))
			.append(getExtendProperty(new String[]{"second"})).append(getValidatorProperty())
		.append("/>");
		
		return sb.toString();
	}

	public String getFormat() {
		return "HH:mm:ss";
	}
}
