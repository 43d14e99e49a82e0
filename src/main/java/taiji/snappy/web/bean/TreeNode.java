/*
 * Builds a tree node for a web tree control and serializes it, with its subtree, to a JSON object
 * string. Setters return the node itself so calls can be chained. Children are held as a list of
 * further nodes, and extra string attributes live in a lazily created Properties. toJsonData turns
 * the URL into an HTML link, resolving non-javascript URLs against the current request, and
 * recurses into each child.
 */
package taiji.snappy.web.bean;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.utils.SnappyWebUtils;

public class TreeNode {
	String id = null;
	String name = null;
	String url = null;
	String target = null;
	boolean open = false;
	boolean checked = false;
	List<TreeNode> childs = null;
	/**
	 * Lets a node report children that are not loaded yet, so the client can fetch them later; see
	 * isExistChilds.
	 */
	boolean existChilds = false;
	String icon = null;
	Properties properties = null;
	
	public TreeNode() {
		
	}
	
	public TreeNode(String name) {
		this.name = name;
	}
	
	public TreeNode(String name, String url) {
		this.name = name;
		this.url = url;
	}
	
	public TreeNode(String name, String url, String target) {
		this.name = name;
		this.url = url;
		this.target = target;
	}
	
	public TreeNode(String name, String url, List<TreeNode> childs) {
		this.name = name;
		this.url = url;
		this.childs = childs;
	}
	
	public TreeNode(String name, String url, boolean existChilds) {
		this.name = name;
		this.url = url;
		this.existChilds = existChilds;
	}

	public boolean isOpen() {
		return open;
	}

	public TreeNode setOpen(boolean open) {
		this.open = open;

		return this;
	}
	
	public boolean isChecked() {
		return checked;
	}

	public TreeNode setChecked(boolean checked) {
		this.checked = checked;

		return this;
	}

	public String getId() {
		return id;
	}

	public TreeNode setId(String id) {
		this.id = id;

		return this;
	}

	public String getName() {
		return name;
	}

	public TreeNode setName(String name) {
		this.name = name;

		return this;
	}

	public String getUrl() {
		return url;
	}

	public TreeNode setUrl(String url) {
		this.url = url;

		return this;
	}
	
	public String getTarget() {
		return target;
	}

	public TreeNode setTarget(String target) {
		this.target = target;

		return this;
	}

	public List<TreeNode> getChilds() {
		return childs;
	}

	public TreeNode setChilds(List<TreeNode> childs) {
		this.childs = childs;

		return this;
	}
	
	/**
	 * True when the flag is set or a child list is present, even an empty one.
	 */
	public boolean isExistChilds() {
		if(this.existChilds) {
			return true;
		}
		if(this.childs != null) {
			return true;
		}
		
		return false;		
	}

	public String getIcon() {
		return icon;
	}

	public TreeNode setIcon(String icon) {
		this.icon = icon;

		return this;
	}

	public TreeNode setExistChilds(boolean existChilds) {
		this.existChilds = existChilds;

		return this;
	}
	
	/**
	 * Creates the Properties store on first use; Properties rejects a null name or value.
	 */
	public TreeNode setProperty(String name, String value) {
		if(properties == null) {
			properties = new Properties();
		}
		properties.setProperty(name, value);
		
		return this;
	}
	
	public String getProperty(String name) {
		if(properties == null) {
			return null;
		}
		
		return properties.getProperty(name);
	}
	/**
	 * Returns the given default when no property has ever been set or the name is absent.
	 */
	public String getProperty(String name, String value) {
		if(properties == null) {
			return value;
		}
		
		return properties.getProperty(name, value);
	}

	public String toJsonData() {
		StringBuilder builder = new StringBuilder();
		
		String link = null;
		// A node without a URL shows its name as plain text.
		if((getUrl() == null) || (getUrl().length() <= 0)) {
			link = getName();
		} else {
			String newUrl = null;
			// javascript: links, matched case-insensitively, are kept verbatim; other URLs are
			// resolved through SnappyWebUtils with the request ActionLocal holds for the current
			// call.
			if(getUrl().toLowerCase().startsWith("javascript:")) {
				newUrl = getUrl();
			} else {
				newUrl = SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(), url);
			}
					
			if((target == null) || (target.length() == 0)) {
				link = "<a href=\""+ newUrl + "\">" + getName() + "</a>";					
			} else {
				link = "<a href=\""+ newUrl + "\" target=\"" + target + "\">" + getName() + "</a>";
			}
		}
		
		// The whole link, HTML included, goes through dataFilter so its quotes don't end the JSON
		// string; a null id becomes an empty string.
		builder.append("{\"id\":\"").append(dataFilter(getId())).append("\"")
				.append(",\"text\":\"").append(dataFilter(link)).append("\"");
		
		if(isExistChilds()) {
			if(isOpen()) {
				builder.append(",\"state\":\"open\"");
			} else {
				builder.append(",\"state\":\"closed\"");
			}
			builder.append(",\"expanded\":").append(String.valueOf(isOpen()));
			// hasChildren true marks a node whose children are not inline: with
			// setExistChilds(true), open false and no list, the output is state closed, expanded
			// false, hasChildren true.
			if(getChilds() == null || getChilds().size() == 0) {
				builder.append(",\"hasChildren\":").append("true");
			}
		} else {
			builder.append(",\"expanded\":").append("false");
			builder.append(",\"hasChildren\":").append("false");
		}
		
		if(isChecked()) {
			builder.append(",\"checked\":true");
		}
		
		if(getIcon() != null) {
			builder.append(",\"iconCls\":\"").append(getIcon()).append("\"");
		}
		
		// Keys come out in the Properties table's own iteration order, not insertion order.
		if(properties != null && properties.size() > 0) {
			builder.append(",\"attributes\":{");
			Iterator<?> keyIt = properties.keySet().iterator();
			int index = 0;
			while(keyIt.hasNext()) {
				String key = (String)keyIt.next();
				String value = this.getProperty(key, "");
				if(index > 0) {
					builder.append(",");
				}
				builder.append("\"").append(dataFilter(key)).append("\":\"").append(dataFilter(value)).append("\"");
				index++;
			}
			builder.append("}");
		}
		
		// Recurses into each child; an empty list writes no children array but, via isExistChilds,
		// still reports hasChildren true.
		if(getChilds() != null && getChilds().size() > 0) {
			builder.append(",\"children\":[");
			for(int i=0; i<childs.size(); i++) {
				if(i > 0) {
					builder.append(",");
				}
				builder.append(childs.get(i).toJsonData());				
			}

			builder.append("]");
		}
		
		builder.append("}");

		return builder.toString();
	}
	
	/**
	 * Null becomes an empty string. Each backslash and double quote gains a backslash, so a"b becomes
	 * a\"b, and line breaks and tabs become \n, \r and \t.
	 */
	private String dataFilter(String data) {
		if(data == null) {
			return "";
		}
		
		return data.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
	}
}
