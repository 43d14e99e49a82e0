/*
 * Renders a hyperlink whose content is either an img built from the element's src, width and
 * height, or the label value. The link comes from the element's link and linkparm resolved against
 * the current values. When the link is blank or the element is disabled, the content is wrapped in
 * a span instead of an a tag. Target keywords turn the href into javascript calls to openWindow,
 * submitData or submitOpenWindow on the form. GButtonCreator and MButtonCreator extend this class.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

/**
 * 超链接类
 */
public class LinkCreator extends ElementCreator {

	@Override
	public String getControlHtml() {
		String linkContent = null;
		String imgSrc = getElement().getSrc(); // src若存在，则超链接可以显示图片
		if(imgSrc!=null && !imgSrc.trim().equals("")){
			// 需要创建超链接中内容形式为图片方式src
			linkContent = "<img src=\""+ SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(),imgSrc) +"\" "
			+SnappyWebUtils.getProperty("width", getElement().getProperty("width"))
			+SnappyWebUtils.getProperty("height", getElement().getProperty("height"))
			+" border=\"0\">";
		}else{
			// 生成标签链接方式
			linkContent = getLabelValue();
		}
		
		// Empty content, such as a blank label with no src, produces no markup at all, even when a
		// link is set.
		if(linkContent == null || linkContent.trim().equals("")){
			// 如果内容为空则不做任何生成
			return "";
		}else{
			// 生成超链接
			boolean disabled = SnappyWebUtils.toBool(getElement().getDisabled());
			String link = SnappyWebUtils.getLink(getElement().getLink(), getElement().getLinkparm(), getValues());
			
			// 处理超链接内容
			StringBuffer sb = new StringBuffer();
			// The span branch gets no href or target. The closing tag chosen below repeats this
			// same test, so the opening and closing tags always match.
			if (disabled || link == null || link.trim().equals("")) {
				// disabled为true或link为空则生成span集地不生成链接
				sb.append("<span ").append(getNameProperty());
			} else {
				// 生成超链接
				sb.append("<a ").append(getNameProperty())
					.append(getTitleProperty());
				String target = getElement().getTarget();
				String formId = getFormId();
				if (target != null && target.equals("_open")){
					sb.append(SnappyWebUtils.getProperty("href", "javascript:openWindow('" + link + "')"));
				}else if (target != null && target.equals("_submit")){
					sb.append(SnappyWebUtils.getProperty("href", "javascript:$('" + formId + "').submitData('" + link + "')"));
				}else if (target != null && target.startsWith("_open(") && target.endsWith(")")){
					String size = getElement().getTarget().substring(6, target.length() - 1);
					sb.append(SnappyWebUtils.getProperty("href", "javascript:openWindow('" + link + "',"+size+")"));
				}else if (target != null && target.equals("_submitopen")){
					sb.append(SnappyWebUtils.getProperty("href", "javascript:$('" + formId + "').submitOpenWindow('" + link + "')"));
				}else if (target != null && target.startsWith("_submitopen(") && target.endsWith(")")){
					// Strips the twelve-character "_submitopen(" prefix and the closing
					// parenthesis, e.g. "_submitopen(600,400)" gives size "600,400".
					String size = getElement().getTarget().substring(12, target.length() - 1);
					sb.append(SnappyWebUtils.getProperty("href", "javascript:$('" + formId + "').submitOpenWindow('" + link + "',"+size+")"));
				}else{
					sb.append(SnappyWebUtils.getProperty("href", link))
					.append(SnappyWebUtils.getProperty("target", target));
				}
			}
			sb.append(getStyleProperty())
				.append(getTitleProperty())
				.append(getStyleClassProperty())
				.append(getExtendProperty()).append(">");
			sb.append(linkContent);
			if(!disabled && link != null && !link.trim().equals("")){
				sb.append("</a>");
			}else{
				sb.append("</span>");
			}
			return sb.toString();
		}
	}

	@Override
	public String getStyleClassProperty() {
		// Falls back to the class "link" through CommonUtils.isNull when no class property is set.
		return SnappyWebUtils.getProperty("class", CommonUtils.isNull(getElement().getProperty("class"), "link"));
	}

}
