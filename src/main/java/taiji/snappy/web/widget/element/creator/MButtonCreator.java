/*
 * Renders an easyui menu button: an a tag whose menu attribute points at a generated id, followed
 * by a div with that id. The div holds one entry for each configured item the current request is
 * permitted to see. Each entry resolves its own link, linkparm and target from the item's
 * properties, using the same target keywords as LinkCreator. The button's own href does nothing,
 * so only the entries navigate.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.List;

import taiji.snappy.toolkit.key.UUIDGenerator;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.model.Item;
import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * easyui按钮类
 */
public class MButtonCreator extends LinkCreator {

	@Override
	public String getControlHtml() {
		// 生成按钮控件
		StringBuffer sb = new StringBuffer();
		boolean disabled = SnappyWebUtils.toBool(getElement().getDisabled());
		// A new id is generated on each call and ties the button's menu attribute to the div
		// emitted below. Rendering the element twice therefore yields two separate menus.
		String menuId = UUIDGenerator.getId();
		String cssClass = getElement().getProperty("class");
		if (cssClass==null || cssClass.length()==0){
			cssClass = "easyui-menubutton";
		}else{
			cssClass = "easyui-menubutton "+cssClass;
		}
		sb.append("<a ");
		sb.append(SnappyWebUtils.getProperty("iconCls", getElement().getProperty("icon")));
		sb.append(SnappyWebUtils.getProperty("class", cssClass));
		sb.append(SnappyWebUtils.getProperty("menu", "#"+menuId));
		// plain defaults to "false" when the element does not set it.
		sb.append(SnappyWebUtils.getProperty("plain", getElement().getProperty("plain","false")));
		if (disabled) {
			sb.append(SnappyWebUtils.getProperty("disabled", "true"));
		}
		sb.append(getExtendProperty());
		sb.append(getTitleProperty());
		// The button itself never navigates; only the menu entries carry real links.
		sb.append(SnappyWebUtils.getProperty("href", "javascript:void(0)"));
		sb.append(this.getExtendProperty(new String[]{"icon","menu"}));
		sb.append(" onfocus=\"this.blur()\">");
		sb.append(this.getElement().getValue());
		sb.append("</a>");
		
		List<Item> items = getElement().getItems();
		sb.append("<div ").append(SnappyWebUtils.getProperty("id", menuId)).append(" style=\"width:150px\">");
		// A null item list still emits the empty menu div; each item is filtered by its role
		// through isPermitted on the page request.
		for (int i=0;items!=null && i<items.size();i++){
			Item item = items.get(i);
			String roleId = item.getProperty("role");
			if (SnappyWebConfiguration.getConfiguration().isPermitted(getPageContext().getRequest(), roleId)){
				String link = SnappyWebUtils.getLink(item.getProperty("link"), item.getProperty("linkparm"), getValues());
				// Clicking anywhere in the entry div clicks its inner link, so the whole row acts
				// as the link.
				sb.append("<div onclick=\"$(this).find('a')[0].click();\"");
				sb.append(SnappyWebUtils.getProperty("iconCls", item.getProperty("icon")));
				sb.append("><a style=\"text-decoration:none\" onfocus=\"this.blur()\" ");
				String target = item.getProperty("target");
				String formId = getFormId();
				if (target != null && target.equals("_open")){
					sb.append(SnappyWebUtils.getProperty("href", "javascript:openWindow('" + link + "')"));
				}else if (target != null && target.equals("_submit")){
					sb.append(SnappyWebUtils.getProperty("href", "javascript:$('" + formId + "').submitData('" + link + "')"));
				}else if (target != null && target.startsWith("_open(") && target.endsWith(")")){
					String size = target.substring(6, target.length() - 1);
					sb.append(SnappyWebUtils.getProperty("href", "javascript:openWindow('" + link + "',"+size+")"));
				}else if (target != null && target.equals("_submitopen")){
					sb.append(SnappyWebUtils.getProperty("href", "javascript:$('" + formId + "').submitOpenWindow('" + link + "')"));
				}else if (target != null && target.startsWith("_submitopen(") && target.endsWith(")")){
					String size = target.substring(12, target.length() - 1);
					sb.append(SnappyWebUtils.getProperty("href", "javascript:$('" + formId + "').submitOpenWindow('" + link + "',"+size+")"));
				}else{
					sb.append(SnappyWebUtils.getProperty("href", link)).append(SnappyWebUtils.getProperty("target", target));
				}
				sb.append(SnappyWebUtils.getProperties(item.getProperties(), new String[]{"link","linkparm","target","href","value","role","icon"}));
				sb.append(">");
				// An item without a value is labelled "未命名".
				sb.append(item.getProperty("value","未命名"));
				sb.append("</a></div>");
			}
		}
		sb.append("</div>");
		return sb.toString();
	}

}
