/*
 * Builds ul/li markup for an easyui tree from a TreeNode or a list resolved from the "data"
 * property, and queues a .tree({...}) script. The ul id is getName(), which the script selector
 * targets. Boolean options such as animate and checkbox are copied verbatim as JavaScript literals
 * and default to false. onclick and onmenu become the onClick and onContextMenu handlers. A
 * non-empty url is resolved against the request and enables remote loading.
 */
package taiji.snappy.web.widget.element.creator;

import java.util.List;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.bean.TreeNode;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.script.ScriptLib;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class TreeCreator extends ElementCreator {
	
	public String getHtml() {
		ScriptLib.depend("/js/jquery.easyui.js");
		
		String bean = getElement().getProperty("data");
		StringBuffer tree = new StringBuffer();
		tree.append("<ul id=\"").append(getName()).append("\"").append(SnappyWebUtils.getProperty("class", getElement().getProperty("class"))).append(">");
		if(bean!=null && !"".equals(bean)){
			Object valueObject = SnappyWebUtils.getValueObject(getPageContext(), bean, getValues());
			// The result is treated as a single TreeNode; anything else is cast to a List, and a
			// null list gives an empty ul.
			if(valueObject instanceof TreeNode){
				makeTree((TreeNode)valueObject, tree);
			} else {
				@SuppressWarnings("unchecked")
				List<TreeNode> nodes = (List<TreeNode>)valueObject;
				for(int i=0; nodes!=null && i<nodes.size(); i++){
					makeTree(nodes.get(i), tree);
				}
			}
		}
		tree.append("</ul>");
		
		String onClick = getElement().getProperty("onclick");
		String onContextMenu = getElement().getProperty("onmenu");
		String ajaxUrl = getElement().getProperty("url");
		
		Appender appender = ScriptAppender.getAppender();
		// Unlike SimpleTreeCreator, the call is not wrapped in a document-ready function.
		appender.append("$(\"#").append(getName()).append("\").tree({").appendln();
		appender.append("	animate: ").append(getElement().getProperty("animate", "false")).appendln();
		appender.append("	,checkbox: ").append(getElement().getProperty("checkbox", "false")).appendln();
		appender.append("	,onlyLeafCheck: ").append(getElement().getProperty("onlyLeafCheck", "false")).appendln();
		appender.append("	,cascadeCheck: ").append(getElement().getProperty("cascadeCheck", "false")).appendln();
		
		// The handler text is inserted unquoted, so it must be a JavaScript expression such as a
		// function name.
		if(onClick!=null && onClick.length()>0){
			appender.append("	,onClick: ").append(onClick).appendln();
		}
		if(onContextMenu!=null && onContextMenu.length()>0){
			appender.append("	,onContextMenu: ").append(onContextMenu).appendln();
		}
		if(ajaxUrl!=null && ajaxUrl.length()>0){
			appender.append("	,url: \"").append(SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), ajaxUrl)).append("\"").appendln();
		}
		
		appender.append("});").appendln();

		return tree.toString();
	}

	/**
	 * Writes one li per node, recursing depth-first. easyui reads state, iconCls and checked from
	 * the li attributes, and the text or link sits inside a span.
	 */
	public void makeTree(TreeNode node, StringBuffer tree){
		// A state is set only on nodes reported as having children; leaves get none.
		if(node.isExistChilds()){
			if(node.isOpen()){
				tree.append("<li").append(" state=\"open\"");
			} else {
				tree.append("<li").append(" state=\"closed\"");
			}
		} else {
			tree.append("<li");
		}
		if(node.getIcon()!=null){
			tree.append(" iconCls=\"").append(node.getIcon()).append("\"");
		}
		if(node.isChecked()){
			tree.append(" checked=\"true\"");
		}
		
		if(node.getUrl()==null){
			tree.append("><span>")
				.append(node.getName()).append("</span>");
		} else if(node.getUrl().startsWith("javascript:")) {
			tree.append("><span><a href=\"").append(node.getUrl()).append("\" ")
				.append(SnappyWebUtils.getProperty("target", node.getTarget())).append(">")
				.append(node.getName()).append("</a></span>");
		} else{
			tree.append("><span><a href=\"").append(SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), node.getUrl())).append("\" ")
				.append(SnappyWebUtils.getProperty("target", node.getTarget())).append(">")
				.append(node.getName()).append("</a></span>");
		}
		// A nested ul is written when isExistChilds is true or a child list exists, so an empty
		// non-null list still produces an empty ul.
		if(node.isExistChilds() || node.getChilds()!=null){
			tree.append("<ul>");
			for(int i=0; node.getChilds()!=null && i<node.getChilds().size(); i++){
				makeTree(node.getChilds().get(i), tree);
			}
			tree.append("</ul>");
		}
		tree.append("</li>");
	}

}
