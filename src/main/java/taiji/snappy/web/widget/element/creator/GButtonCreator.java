/*
 * Renders a single easyui link button as an a tag, reusing the element accessors inherited through
 * LinkCreator. getControlHtml resolves the element's link and linkparm against the current values,
 * then turns the target into the href. The target keywords _open, _submit, _submitopen and their
 * sized forms become javascript calls to openWindow or to submitData and submitOpenWindow on the
 * form. Any other target is written as a plain href plus a target attribute.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * easyui按钮类
 */
public class GButtonCreator extends LinkCreator {

	@Override
	public String getControlHtml() {
		// 生成按钮控件
		StringBuffer sb = new StringBuffer();
		boolean disabled = SnappyWebUtils.toBool(getElement().getDisabled());
		String link = SnappyWebUtils.getLink(getElement().getLink(), getElement().getLinkparm(), getValues());
		String cssClass = getElement().getProperty("class");
		// The easyui-linkbutton class always comes first and a configured class is appended after
		// it, e.g. class "big" yields "easyui-linkbutton big".
		if (cssClass==null || cssClass.length()==0){
			cssClass = "easyui-linkbutton";
		}else{
			cssClass = "easyui-linkbutton "+cssClass;
		}
		sb.append("<a ");
		sb.append(SnappyWebUtils.getProperty("iconCls", getElement().getProperty("icon")));
		sb.append(SnappyWebUtils.getProperty("class", cssClass));
		if (disabled) {
			sb.append(SnappyWebUtils.getProperty("disabled", "true"));
		}
		sb.append(getExtendProperty());
		sb.append(getTitleProperty());
		String target = getElement().getTarget();
		String formId = getFormId();
		if (target != null && target.equals("_open")){
			sb.append(SnappyWebUtils.getProperty("href", "javascript:openWindow('" + link + "')"));
		}else if (target != null && target.equals("_submit")){
			sb.append(SnappyWebUtils.getProperty("href", "javascript:$('" + formId + "').submitData('" + link + "')"));
		}else if (target != null && target.startsWith("_open(") && target.endsWith(")")){
			// Strips the six-character "_open(" prefix and the closing parenthesis, so
			// "_open(800,600)" yields size "800,600", passed as extra arguments to openWindow.
			String size = getElement().getTarget().substring(6, target.length() - 1);
			sb.append(SnappyWebUtils.getProperty("href", "javascript:openWindow('" + link + "',"+size+")"));
		}else if (target != null && target.equals("_submitopen")){
			sb.append(SnappyWebUtils.getProperty("href", "javascript:$('" + formId + "').submitOpenWindow('" + link + "')"));
		}else if (target != null && target.startsWith("_submitopen(") && target.endsWith(")")){
			String size = getElement().getTarget().substring(12, target.length() - 1);
			sb.append(SnappyWebUtils.getProperty("href", "javascript:$('" + formId + "').submitOpenWindow('" + link + "',"+size+")"));
		}else{
			sb.append(SnappyWebUtils.getProperty("href", link)).append(SnappyWebUtils.getProperty("target", target));
		}
		sb.append(" onfocus=\"this.blur()\">");
		sb.append(this.getElement().getValue());
		sb.append("</a>");
		return sb.toString();
	}

}
