/*
 * Renders a label as a span holding the element's label value. When maxwidth is set, the value
 * goes into a clipped div with an ellipsis. A trailing required marker is added when the element,
 * or the field it references, is required.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

/**
 * 标签类
 */
public class LabelCreator extends ElementCreator {

	@Override
	public String getHtml() {
		// 显示值
		boolean display = SnappyWebUtils.toBool(getElement().getDisplay());
		StringBuffer html = new StringBuffer();
		html.append("<span ")
			.append(getIdProperty())
			.append(getStyleProperty())
			.append(getStyleClassProperty())
			.append(getDisplayProperty());
		
		// 当label具有maxwidth或max属性，且title属性为空的时候，以显示值作为title（若title属性明确指定了,则无法鼠标悬停显示内容）
		if((SnappyWebUtils.toInt(getElement().getMax())>0 || 
				getElement().getProperty("maxwidth")!=null)){
			
			// For a clipped label (max above zero or a maxwidth present) with no explicit title,
			// the display value becomes the title so the full text shows on hover; an explicit
			// title is used instead when present.
			if(getElement().getTitle()==null){
				String value = getDisplayOnlyValue();
				html.append(SnappyWebUtils.getProperty("title", value));
			}else{
				html.append(getTitleProperty());
			}
		}else{
			html.append(getTitleProperty());
		}
		// 其他属性
		html.append(getExtendProperty())
			.append(getDisplayProperty()).append(">");
		
		String value = getLabelValue();
		// An empty or whitespace-only value is replaced by a non-breaking space so the span is
		// never empty.
		if (value == null || value.trim().equals("")) {
			value = "&nbsp;";
		}
		String maxwidth = getElement().getProperty("maxwidth");
		if(maxwidth!=null && maxwidth.length()>0){
			html.append("<div style=\"width:"+maxwidth+";overflow:hidden;white-space:nowrap;text-overflow:ellipsis;-ms-text-overflow:ellipsis;word-break;keep-all\">").append(value).append("</div>");
		}else{
			html.append(value);
		}
		html.append("</span>");
		
		// 必填标记
		if (!SnappyWebUtils.toBool(getElement().getDisplayonly())
				&& ((getElement().getReference() != null
						&& SnappyWebUtils.toBool(getElement().getReference().getRequired())
						&& SnappyWebUtils.toBool(getElement().getReference().getValidate())
						&& !SnappyWebUtils.toBool(getElement().getReference().getDisplayonly()) // 使用refs中的
						&& !SnappyWebUtils.toBool(getElement().getReference().getDisabled())) || (SnappyWebUtils.toBool(getElement().getRequired())))) {
			// The asterisk appears only when the label is not display-only. In addition, either
			// the element itself is required, or its reference is required, validated, not
			// display-only and not disabled.
			html.append("<span class=\"required\">*</span>");
		}
		// When display is false, a non-breaking space is appended after the markup.
		if (!display) {
			html.append("&nbsp;");
		}
		return html.toString();
	}

	@Override
	public String getStyleClassProperty() {
		// Uses the configured class as given, with no default class, unlike the other creators
		// here.
		return SnappyWebUtils.getProperty("class", getElement().getProperty("class"));
	}
}
