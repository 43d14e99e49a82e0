/*
 * Renders a textarea with its value escaped between the tags, and optionally queues a
 * tipDescription script call on a named appender. In display-only mode it shows the text in a span
 * suffixed _txt, with line breaks kept, and keeps the value in a hidden input that has the
 * element's id and name.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class TextAreaCreator extends ElementCreator {

	public String getControlHtml(){
		StringBuffer sb = new StringBuffer();
		sb.append("<textarea ").append(getIdProperty()).append(getNameProperty())
		.append(getStyleProperty()).append(getStyleClassProperty()).append(getReadOnlyProperty())
		.append(getDisabledProperty()).append(getTitleProperty()).append(getExtendProperty())
		.append(getValidatorProperty())
		.append(">").append(escapeHtml(getValue())).append("</textarea>");
		
		String tipValue = getElement().getProperty("tipdescription");
		// The tip text is placed inside a double-quoted JavaScript string and keyed on the element
		// id, not the name.
		if(tipValue!=null && !"".equals(tipValue)){
			Appender appender = ScriptAppender.getAppender("tipDescription");
			appender.append("$(\"#").append(getElement().getId()).append("\").tipDescription(\"").append(tipValue).appendln("\");");
		}
		return sb.toString();
	}

	public String getDisplayOnlyHtml(){
		StringBuffer sb = new StringBuffer();
		String value = getDisplayOnlyValue();
		// The value is escaped first, so the <br> and &nbsp; inserted afterwards stay as markup.
		// Each newline becomes <br>, and one further character is replaced by &nbsp;.
		String disvalue = escapeHtml(value).replaceAll("\n", "<br>").replaceAll(new String(new byte[]{(byte)32}), "&nbsp;");
		// The span uses the id plus _txt, so it does not clash with the hidden input that carries
		// the plain id.
		sb.append("<span ").append(SnappyWebUtils.getProperty("id", getElement().getId()+"_txt")).append(">")
				.append(disvalue).append("</span>")
				.append("<input type=\"hidden\"").append(getIdProperty()).append(getNameProperty()).append(getValueProperty()).append(">");
		return sb.toString();
	}

	public String getStyleClassProperty(){
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "textarea"));
	}

	/**
	 * Replaces the five HTML-special characters with entities; null passes through unchanged.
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
