package taiji.snappy.web.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面功能元素类
 */
public class Function extends Base
{
	private static final long serialVersionUID = 1;

	/**
	 * Every list below stays null until the first add or set call, so the list getters can return
	 * null. String flags such as log and head are stored as text ("true"/"false"), not as
	 * booleans.
	 */
	private String id = null;				//标识，可为绝对参数名，也可为 key 参数名
	private String name = null;				//名称，可为绝对参数名，也可为资源定义中定义的 key
	private String role = null;				//角色，隶属某角色，不分开时可缺省，表示普通角色
	private String input = null;				//输入
	private String output = Action.OUTPUT_FORWARD;			//输出
	private String log = "true";				//是否需要日志
	private String interceptor = "default";			//请求拦截器
	private String method = "execute";  			//方法
	private List<Action> actions = null;			//功能包含的动作
	private List<Forward> forwards = null;			//功能包含的重定向
	private List<Script> scripts = null;			//功能包含的脚本
	private List<Style> styles = null;			//功能包含的样式表
	private String extend = null;				//继承的 jsp 页面, 将定义或者输出两个区域
	private String head = "true";				//渲染页面到页头
	private List<Widget> declareWidgets = null;		//功能包含的变量元素类
	private List<Widget> viewWidgets = null;		//功能包含的输出元素视图类


	/**
	 * 设置所有元素置为只读输出
	 */
	public void setAllElementDisplayonly(boolean flag)
	{
		// Walks only viewWidgets, never declareWidgets. An Element gets the flag as the string
		// "true" or "false", an Area passes it down to its contents, and any other widget kind is
		// left unchanged.
		for (int i = 0; viewWidgets != null && i < viewWidgets.size(); i ++)
			{
				Widget e = viewWidgets.get(i);

				if (e instanceof Element)
					((Element) e).setDisplayonly(String.valueOf(flag));
				else if (e instanceof Area)
					((Area) e).setAllElementDisplayonly(flag);
			}
	}

	/**
	 * 设置所有元素是否禁用
	 */
	public void setAllElementDisabled(boolean flag)
	{
		// Same walk as setAllElementDisplayonly, setting the disabled flag instead.
		for (int i = 0; viewWidgets != null && i < viewWidgets.size(); i ++)
			{
				Widget e = viewWidgets.get(i);

				if (e instanceof Element)
					((Element) e).setDisabled(String.valueOf(flag));
				else if (e instanceof Area)
					((Area) e).setAllElementDisabled(flag);
			}
	}

	/**
	 * 设置所有元素是否只读
	 */
	public void setAllElementReadonly(boolean flag)
	{
		// Same walk as setAllElementDisplayonly, setting the readonly flag instead.
		for (int i = 0; viewWidgets != null && i < viewWidgets.size(); i ++)
			{
				Widget e = viewWidgets.get(i);

				if (e instanceof Element)
					((Element) e).setReadonly(String.valueOf(flag));
				else if (e instanceof Area)
					((Area) e).setAllElementReadonly(flag);
			}
	}

	/**
	 * 取得视图元素(包括内容)
	 * 
	 * @param id 标识
	 * @return Widget 视图元素
	 */
	public Widget getDeclareWidget(String id)
	{
		// id must not be null, since id.equals is called on it. The first hit in list order wins,
		// searched depth first. An Area's own id is checked before its contents, so an Area beats
		// a nested widget with the same id.
		if (declareWidgets != null)
			for (Widget widget : declareWidgets)
				if (widget instanceof Element)
					{
						if (id.equals(widget.getId()))
							return widget;
					}
				else if (widget instanceof Area)
					{
						if (id.equals(widget.getId()))
							return widget;

						Widget found = ((Area) widget).getWidget(id);

						if (found != null)
							return found;
					}

		return null;
	}

	/**
	 * 取得变量元素(包括内容)
	 * 
	 * @param id 标识
	 * @return Widget 变量元素
	 */
	public Widget getWidget(String id)
	{
		// Same search as getDeclareWidget, but over viewWidgets.
		if (viewWidgets != null)
			for (Widget widget : viewWidgets)
				if (widget instanceof Element)
					{
						if (id.equals(widget.getId()))
							return widget;
					}
				else if (widget instanceof Area)
					{
						if (id.equals(widget.getId()))
							return widget;

						Widget found = ((Area) widget).getWidget(id);

						if (found != null)
							return found;
					}

		return null;
	}

	/**
	 * 取得表单
	 * 
	 * @return 表单
	 */
	public Form getForm()
	{
		// Returns the first Form met depth first, at top level or inside an Area. Any later Form
		// is never reached.
		if (viewWidgets != null)
			for (Widget widget : viewWidgets)
				if (widget instanceof Form)
					return (Form) widget;
				else if (widget instanceof Area)
					{
						Form form = ((Area) widget).getForm();

						if (form != null)
							return form;
					}

		return null;
	}

	/**
	 * 取得表单
	 * 
	 * @param id 标识
	 * @return 表单
	 */
	public Form getForm(String id)
	{
		// id must not be null. A Form with a different id is passed over, and Areas are searched
		// through their own getForm(id).
		if (viewWidgets != null)
			for (Widget widget : viewWidgets)
				if (widget instanceof Form && id.equals(widget.getId()))
					return (Form) widget;
				else if (widget instanceof Area)
					{
						Form form = ((Area) widget).getForm(id);

						if (form != null)
							return form;
					}

		return null;
	}

	/**
	 * 取得视图区域(包括内容)
	 * 
	 * @param id 标识
	 * @return Area 视图区域
	 */
	public Area getDeclareArea(String id)
	{
		// Only Areas in declareWidgets are looked at. A matching Area is returned before the areas
		// nested inside it are searched.
		if (declareWidgets != null)
			for (Widget widget : declareWidgets)
				if (widget instanceof Area)
					{
						if (id.equals(widget.getId()))
							return (Area) widget;

						Area area = ((Area) widget).getArea(id);

						if (area != null)
							return area;
					}

		return null;
	}

	/**
	 * 取得变量区域(包括内容)
	 * 
	 * @param id 标识
	 * @return Area 变量区域
	 */
	public Area getArea(String id)
	{
		if (viewWidgets != null)
			for (Widget widget : viewWidgets)
				if (widget instanceof Area)
					{
						if (id.equals(widget.getId()))
							return (Area) widget;

						Area area = ((Area) widget).getArea(id);

						if (area != null)
							return area;
					}

		return null;
	}

	/**
	 * 取得视图元素(包括内容)
	 * 
	 * @param id 标识
	 * @return Element 视图元素
	 */
	public Element getDeclareElement(String id)
	{
		// A top-level Area is never matched by its own id here. It is only searched for an element
		// inside it.
		if (declareWidgets != null)
			for (Widget widget : declareWidgets)
				if (widget instanceof Element)
					{
						if (id.equals(widget.getId()))
							return (Element) widget;
					}
				else if (widget instanceof Area)
					{
						Element element = ((Area) widget).getElement(id);

						if (element != null)
							return element;
					}

		return null;
	}

	/**
	 * 取得变量元素(包括内容)
	 * 
	 * @param id 标识
	 * @return Element 变量元素
	 */
	public Element getElement(String id)
	{
		if (viewWidgets != null)
			for (Widget widget : viewWidgets)
				if (widget instanceof Element)
					{
						if (id.equals(widget.getId()))
							return (Element) widget;
					}
				else if (widget instanceof Area)
					{
						Element element = ((Area) widget).getElement(id);

						if (element != null)
							return element;
					}

		return null;
	}

	/**
	 * 添加视图元素(包括内容)
	 * 
	 * @param widget 视图元素
	 */
	public void addDeclareWidget(Widget widget)
	{
		if (declareWidgets == null)
			declareWidgets = new ArrayList<Widget>();

		declareWidgets.add(widget);
	}

	/**
	 * 添加变量元素(包括内容)
	 * 
	 * @param widget 变量元素
	 */
	public void addWidget(Widget widget)
	{
		if (viewWidgets == null)
			viewWidgets = new ArrayList<Widget>();

		viewWidgets.add(widget);
	}

	/**
	 * 添加视图元素(包括内容)
	 * 
	 * @param id 标识
	 * @param widget 视图元素
	 */
	public void addDeclareWidget(String id, Widget widget)
	{
		if (declareWidgets == null)
			declareWidgets = new ArrayList<Widget>();

		// With an empty list the widget is appended and id is ignored.
		if (declareWidgets.size() == 0)
			declareWidgets.add(widget);
		else 
			for (int i = declareWidgets.size() - 1; i >= 0; i --)
				{
					Widget e = declareWidgets.get(i);

					// Scanning from the end keeps indices valid, because inserting at i only
					// shifts entries already visited. The widget goes in before every entry whose
					// parsed id equals id, once per match. With no match it is not added at all.
					if (e.getId() != null && e.getId().equals(id))
						declareWidgets.add(i, widget);
				}
	}

	/**
	 * 添加变量元素(包括内容)
	 * 
	 * @param id 标识
	 * @param widget 变量元素
	 */
	public void addWidget(String id, Widget widget)
	{
		if (viewWidgets == null)
			viewWidgets = new ArrayList<Widget>();

		// Same insert rule as addDeclareWidget(String, Widget).
		if (viewWidgets.size() == 0)
			viewWidgets.add(widget);
		else 
			for (int i = viewWidgets.size() - 1; i >= 0; i --)
				{
					Widget e = viewWidgets.get(i);

					if (e.getId() != null && e.getId().equals(id))
						viewWidgets.add(i, widget);
				}
	}

	/**
	 * 删除视图元素(包括内容)
	 * 
	 * @param id 标识
	 */
	public void removeDeclareWidget(String id)
	{
		if (declareWidgets == null)
			return;

		// Scans backwards so remove(i) does not skip the next entry. Every entry with this id is
		// removed, and each Area is also asked to remove the id from its contents.
		for (int i = declareWidgets.size() - 1; i >= 0; i --)
			{
				Widget e = declareWidgets.get(i);

				if (e.getId() != null && e.getId().equals(id))
					declareWidgets.remove(i);

				if (e instanceof Area)
					((Area) e).removeElement(id);
			}
	}

	/**
	 * 删除变量元素(包括内容)
	 * 
	 * @param id 标识
	 */
	public void removeWidget(String id)
	{
		if (viewWidgets == null)
			return;

		// Same removal rule as removeDeclareWidget, over viewWidgets.
		for (int i = viewWidgets.size() - 1; i >= 0; i --)
			{
				Widget e = viewWidgets.get(i);

				if (e.getId() != null && e.getId().equals(id))
					viewWidgets.remove(i);

				if (e instanceof Area)
					((Area) e).removeElement(id);
			}
	}

	/**
	 * 删除元素
	 * 
	 * @param id 标识
	 */
	public void removeElement(String id)
	{
		if (viewWidgets == null)
			return;

		// Only top-level Elements are removed here, so an Area with this id stays. Each Area is
		// asked to remove the element from its own contents.
		for (int i = viewWidgets.size() - 1; i >= 0; i --)
			{
				Widget widget = viewWidgets.get(i);

				if (widget instanceof Element)
					{
						if (widget.getId() != null && widget.getId().equals(id))
							viewWidgets.remove(i);
					}
				else if (widget instanceof Area)
					((Area) widget).removeElement(id);
			}
	}

	/**
	 * 删除区域
	 * 
	 * @param id 标识
	 */
	public void removeArea(String id)
	{
		if (viewWidgets == null)
			return;

		// A matching Area is removed whole, without searching inside it, while non-matching Areas
		// are searched. Other widget kinds with this id remain.
		for (int i = viewWidgets.size() - 1; i >= 0; i --)
			{
				Widget widget = viewWidgets.get(i);

				if (widget instanceof Area)
					{
						if (widget.getId() != null && widget.getId().equals(id))
							viewWidgets.remove(i);
						else
							((Area) widget).removeArea(id);
					}
			}
	}

   	/**
	 * 取得动作
	 * 
	 * @param id 标识
	 * @return 动作类
	 */
	public Action getAction(String id)
	{
		// The first match wins. A null id never matches, because a stored id must be non-null
		// before it is compared.
		for (int i = 0; actions != null && i < actions.size(); i ++)
			{
				Action action = actions.get(i);

				if (action.getId() != null && action.getId().equals(id))
					return action;
			}

		return null;
	}

	/**
	 * 添加动作
	 * 
	 * @param action 动作类
	 */
	public void addAction(Action action)
	{
		if (actions == null)
			actions = new ArrayList<Action>();

		actions.add(action);
	}

	/**
	 * 删除动作
	 * 
	 * @param id 标识
	 */
	public void removeAction(String id)
	{
		if (actions == null)
			return;

		// Scans backwards so removal keeps indices valid. Every Action with this id is removed,
		// not just the first.
		for (int i = actions.size() - 1; i >= 0; i --)
			{
				Action action = actions.get(i);

				if (action.getId() != null && action.getId().equals(id))
					actions.remove(i);
			}
	}

   	/**
	 * 取得重定向
	 * 
	 * @param id 标识
	 * @return 重定向类
	 */
	public Forward getForward(String id)
	{
		// Same lookup rule as getAction.
		for (int i = 0; forwards != null && i < forwards.size(); i ++)
			{
				Forward forward = forwards.get(i);

				if (forward.getId() != null && forward.getId().equals(id))
					return forward;
			}

		return null;
	}

	/**
	 * 添加重定向
	 * 
	 * @param forward 重定向类
	 */
	public void addForward(Forward forward)
	{
		if (forwards == null)
			forwards = new ArrayList<Forward>();

		forwards.add(forward);
	}

	/**
	 * 删除重定向
	 * 
	 * @param id 标识
	 */
	public void removeForward(String id)
	{
		if (forwards == null)
			return;

		// Same removal rule as removeAction.
		for (int i = forwards.size() - 1; i >= 0; i --)
			{
				Forward forward = forwards.get(i);

				if (forward.getId() != null && forward.getId().equals(id))
					forwards.remove(i);
			}
	}

   	/**
	 * 取得脚本
	 * 
	 * @param id 标识
	 * @return 脚本类
	 */
	public Script getScript(String id)
	{
		// Same lookup rule as getAction.
		for (int i = 0; scripts != null && i < scripts.size(); i ++)
			{
				Script script = scripts.get(i);

				if (script.getId() != null && script.getId().equals(id))
					return script;
			}

		return null;
	}

	/**
	 * 添加脚本
	 * 
	 * @param script 脚本类
	 */
	public void addScript(Script script)
	{
		if (scripts == null)
			scripts = new ArrayList<Script>();

		scripts.add(script);
	}

	/**
	 * 删除脚本
	 * 
	 * @param id 标识
	 */
	public void removeScript(String id)
	{
		if (scripts == null)
			return;

		// Same removal rule as removeAction.
		for (int i = scripts.size() - 1; i >= 0; i --)
			{
				Script script = scripts.get(i);

				if (script.getId() != null && script.getId().equals(id))
					scripts.remove(i);
			}
	}

   	/**
	 * 取得样式表
	 * 
	 * @param id 标识
	 * @return 样式表类
	 */
	public Style getStyle(String id)
	{
		// Same lookup rule as getAction.
		for (int i = 0; styles != null && i < styles.size(); i ++)
			{
				Style style = styles.get(i);

				if (style.getId() != null && style.getId().equals(id))
					return style;
			}

		return null;
	}

	/**
	 * 添加样式表
	 * 
	 * @param style 样式表类
	 */
	public void addStyle(Style style)
	{
		if (styles == null)
			styles = new ArrayList<Style>();

		styles.add(style);
	}

	/**
	 * 删除样式表
	 * 
	 * @param id 标识
	 */
	public void removeStyle(String id)
	{
		if (styles == null)
			return;

		// Same removal rule as removeAction.
		for (int i = styles.size() - 1; i >= 0; i --)
			{
				Style style = styles.get(i);

				if (style.getId() != null && style.getId().equals(id))
					styles.remove(i);
			}
	}

	/**
	 * 取得标识,如果参数有效则自动转换<br>
	 * 
	 * @return 标识,如果参数有效转换为真实参数值
	 */
	public String getId()
	{
		// Returns the stored value run through parse, while setId stores it raw. Name, role,
		// input, output, log and method follow the same pattern.
		return parse(id);
	}

	/**
	 * 设置标识
	 * 
	 * @param id 标识
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * 取得名称,如果参数有效则自动转换<br>
	 * 
	 * @return 名称,如果参数有效转换为真实参数值
	 */
	public String getName()
	{
		return parse(name);
	}

	/**
	 * 设置名称
	 * 
	 * @param name 名称
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * 取得角色,如果参数有效则自动转换<br>
	 * 
	 * @return 角色,如果参数有效转换为真实参数值
	 */
	public String getRole()
	{
		return parse(role);
	}

	/**
	 * 设置角色
	 * 
	 * @param role 角色
	 */
	public void setRole(String role)
	{
		this.role = role;
	}

	/**
  	 * 取得输入,如果参数有效则自动转换<br>
	 * 
	 * @return 输入,如果参数有效转换为真实参数值
	 */
	public String getInput()
	{
		return parse(input);
	}

	/**
	 * 设置输入
	 * 
	 * @param input 输入
	 */
	public void setInput(String input)
	{
		this.input = input;
	}

	/**
  	 * 取得输出,如果参数有效则自动转换<br>
	 * 
	 * @return 输出,如果参数有效转换为真实参数值
	 */
	public String getOutput()
	{
		return parse(output);
	}

	/**
	 * 设置输出
	 * 
	 * @param output 输出
	 */
	public void setOutput(String output)
	{
		this.output = output;
	}

	/**
  	 * 取得日志,如果参数有效则自动转换<br>
	 * 
	 * @return 日志,如果参数有效转换为真实参数值
	 */
	public String getLog()
	{
		return parse(log);
	}

	/**
	 * 设置日志
	 * 
	 * @param log 日志
	 */
	public void setLog(String log)
	{
		this.log = log;
	}

	/**
  	 * 取得方法,如果参数有效则自动转换<br>
	 * 
	 * @return 方法,如果参数有效转换为真实参数值
	 */
	public String getMethod()
	{
		return parse(method);
	}

	/**
	 * 设置方法
	 * 
	 * @param method 方法
	 */
	public void setMethod(String method)
	{
		this.method = method;
	}

	/**
  	 * 取得继承
	 * 
	 * @return 继承
	 */
	public String getExtend()
	{
		// Returned as stored, without parse, unlike the string getters above. The same holds for
		// interceptor and head.
		return extend;
	}

 	/**
	 * 设置继承
	 * 
	 * @param extend 继承
	 */
	public void setExtend(String extend)
	{
		this.extend = extend;
	}

	/**
	 * 取得动作
	 * 
	 * @return 动作列表
	 */
	public List<Action> getActions()
	{
		// Returns the list itself, not a copy, so changes made through it show up here. It is null
		// until an action is added or set.
		return this.actions;
	}

	/**
	 * 设置动作
	 * 
	 * @param actions 动作列表
	 */
	public void setActions(List<Action> actions)
	{
		// Keeps the caller's list, so later addAction and removeAction calls modify that same
		// list.
		this.actions = actions;
	}

	/**
	 * 取得重定向
	 * 
	 * @return 重定向列表
	 */
	public List<Forward> getForwards()
	{
		return this.forwards;
	}

	/**
	 * 设置重定向
	 * 
	 * @param forwards 重定向列表
	 */
	public void setForwards(List<Forward> forwards)
	{
		this.forwards = forwards;
	}

	/**
	 * 取得脚本
	 * 
	 * @return 脚本列表
	 */
	public List<Script> getScripts()
	{
		return this.scripts;
	}

	/**
	 * 设置脚本
	 * 
	 * @param scripts 脚本列表
	 */
	public void setScripts(List<Script> scripts)
	{
		this.scripts = scripts;
	}

	/**
	 * 取得样式表
	 * 
	 * @return 样式表列表
	 */
	public List<Style> getStyles()
	{
		return this.styles;
	}

	/**
	 * 设置样式表
	 * 
	 * @param styles 样式表列表
	 */
	public void setStyles(List<Style> styles)
	{
		this.styles = styles;
	}

	/**
	 * 取得拦截器
	 * 
	 * @return 拦截器
	 */
	public String getInterceptor()
	{
		return interceptor;
	}

	/**
	 * 设置拦截器
	 * 
	 * @param interceptor 拦截器
	 */
	public void setInterceptor(String interceptor)
	{
		this.interceptor = interceptor;
	}

	/**
	 * 取得渲染页面到页头
	 * 
	 * @return 渲染页面到页头
	 */
	public String getHead()
	{
		return head;
	}

	/**
	 * 设置渲染页面到页头
	 * 
	 * @param head 渲染页面到页头
	 */
	public void setHead(String head)
	{
		this.head = head;
	}

	/**
	 * 取得变量元素视图类
	 * 
	 * @return 变量元素列表
	 */
	public List<Widget> getViewWidgets()
	{
		// This is the list that every view search, add and remove method above walks and edits.
		return this.viewWidgets;
	}

 	/**
	 * 设置变量元素类
	 * 
	 * @param viewWidgets 变量元素列表
	 */
	public void setViewWidgets(List<Widget> viewWidgets)
	{
		this.viewWidgets = viewWidgets;
	}

	/**
	 * 取得视图元素类
	 * 
	 * @return 视图元素列表
	 */
	public List<Widget> getDeclareWidgets()
	{
		return this.declareWidgets;
	}

 	/**
	 * 设置视图元素类
	 * 
	 * @param declareWidgets 视图元素列表
	 */
	public void setDeclareWidgets(List<Widget> declareWidgets)
	{
		this.declareWidgets = declareWidgets;
	}
}
