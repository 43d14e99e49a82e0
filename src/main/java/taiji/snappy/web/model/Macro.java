/*
 * Holds what one macro file defines: its id and its lists of widgets, styles and scripts. Each
 * list is null until set, and the setters keep the caller's list itself.
 */
package taiji.snappy.web.model;

import java.io.Serializable;
import java.util.List;

/**
 * 宏类,对应一个宏描述文件
 */
public class Macro implements Serializable
{
	private static final long serialVersionUID = 1;

	private String id = null;				//标识
	private List<Widget> widgets = null;			//宏包含的元素视图
	private List<Style> styles = null;			//宏包含的样式表
	private List<Script> scripts = null;			//宏包含的脚本

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public List<Widget> getWidgets()
	{
		return widgets;
	}

	public void setWidgets(List<Widget> widgets)
	{
		this.widgets = widgets;
	}

	public List<Style> getStyles()
	{
		return styles;
	}

	public void setStyles(List<Style> styles)
	{
		this.styles = styles;
	}

	public List<Script> getScripts()
	{
		return scripts;
	}

	public void setScripts(List<Script> scripts)
	{
		this.scripts = scripts;
	}
}
