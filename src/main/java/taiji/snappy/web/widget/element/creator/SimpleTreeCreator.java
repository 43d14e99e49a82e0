/*
 * Builds a nested ul/li tree from a TreeNode or a list of TreeNodes resolved from the "data"
 * property, and registers a jQuery treeview initialisation script for it. The ul's id is
 * getName(), which the script selector relies on. The three script dependencies are declared
 * before any markup is built.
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

public class SimpleTreeCreator extends ElementCreator {
	
	public String getHtml() {
		ScriptLib.depend("/js/jquery.cookie.js");
		ScriptLib.depend("/js/jquery.treeview.js");
		ScriptLib.depend("/js/jquery.treeview.async.js");
		
		String bean = getElement().getProperty("data");
		StringBuffer tree = new StringBuffer();
		tree.append("<ul id=\"").append(getName()).append("\"").append(SnappyWebUtils.getProperty("class", getElement().getProperty("class"))).append(">");
		if(bean!=null && !"".equals(bean)){
			// The result is treated as a single TreeNode; anything else is cast to a List, and a
			// null list yields an empty ul.
			Object valueObject = SnappyWebUtils.getValueObject(getPageContext(), bean, getValues());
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
		
		// The script always starts collapsed and persists by location. unique and the optional
		// async url are the element-controlled options.
		boolean unique = SnappyWebUtils.toBool(getElement().getProperty("unique"));
		String ajaxUrl = getElement().getProperty("url");
		
		Appender appender = ScriptAppender.getAppender();
		appender.append("$(function(){").appendln();
		appender.append("	$(\"#").append(getName()).append("\").treeview({").appendln();
		appender.append("		persist: \"location\"").appendln();
		appender.append("		,collapsed: true").appendln();
		appender.append("		,unique: ").append(String.valueOf(unique)).appendln();
		// The url is resolved against the current request before it is embedded in quotes.
		if(ajaxUrl!=null && ajaxUrl.length()>0){
			appender.append("		,url: \"").append(SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), ajaxUrl)).append("\"").appendln();
		}
		appender.append("	});").appendln();
		appender.append("})").appendln();		

		return tree.toString();
	}

	/**
	 * Appends one li for the node and recurses depth-first into its children. Nodes without a url
	 * show plain text; others become links resolved through getResourceUrl, with an optional
	 * target.
	 */
	public void makeTree(TreeNode node, StringBuffer tree){
		if(node.getUrl()==null){
			tree.append("<li").append((node.isOpen())?" class=\"open\"":"").append(">")
				.append(node.getName());
		} else {
			tree.append("<li").append((node.isOpen())?" class=\"open\"":"").append("><a href=\"").append(SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), node.getUrl())).append("\" ")
				.append(SnappyWebUtils.getProperty("target", node.getTarget())).append(">")
				.append(node.getName()).append("</a>");
		}
		// Children are rendered only when isExistChilds is true; a null child list then gives an
		// empty nested ul.
		if(node.isExistChilds()){
			tree.append("<ul>");
			for(int i=0; node.getChilds()!=null && i<node.getChilds().size(); i++){
				makeTree(node.getChilds().get(i), tree);
			}
			tree.append("</ul>");
		}
		tree.append("</li>");
	}
	
}
