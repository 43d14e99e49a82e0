package taiji.snappy.web.model;

/**
 * 页面元素类
 */
public class Widget extends Base
{
	private static final long serialVersionUID = 1;

	private String id = null;			//标识
	private String type = null;			//类型
	/**
	 * display and removed are strings so that they can pass through parse. Their getters return
	 * the parsed text, not a boolean.
	 */
	private String display = "true";		//是否显示,false 不显示,true 显示,缺省 true
	private String removed = "false";		//是否删除,false 保留,true 删除,缺省 false
	private String bean = null;      		//对应 bean
	private String role = null;      		//所属角色
	/**
	 * Unlike the other flags, drawn is a plain boolean and is never parsed.
	 */
	private boolean drawn = false;			//是否画过
	private String text = null;			//文字

	/**
	 * 构造函数 
	 * 
	 * @param type 类型
	 */
	public Widget(String type)
	{
		super();

		// type is fixed at construction and has no setter.
		this.type = type;
	}

	/**
	 * 取得标识
	 * 
	 * @return 标识
	 */
	public String getOriginalId()
	{
		// Returns the raw stored id, skipping the parse that getId applies.
		return id;
	}

	/**
	 * 取得标识,如果参数有效则自动转换<br>
	 * 
	 * @return 标识,如果参数有效转换为真实参数值
	 */
	public String getId()
	{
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
  	 * 取得类型
	 * 
	 * @return 类型
	 */
	public String getType()
	{
		return type;
	}

	/**
  	 * 取得是否显示,如果参数有效则自动转换<br>
	 * 
	 * @return 是否显示,如果参数有效转换为真实参数值
	 */
	public String getDisplay()
	{
		return parse(display);
	}

	/**
	 * 设置是否显示
	 * 
	 * @param display 是否显示
	 */
	public void setDisplay(String display)
	{
		this.display = display;
	}

	/**
  	 * 取得是否删除,如果参数有效则自动转换<br>
	 * 
	 * @return 是否删除,如果参数有效转换为真实参数值
	 */
	public String getRemoved()
	{
		return parse(removed);
	}

	/**
	 * 设置是否删除
	 * 
	 * @param removed 是否删除
	 */
	public void setRemoved(String removed)
	{
		this.removed = removed;
	}

	/**
  	 * 取得对应 bean,如果参数有效则自动转换<br>
	 * 
	 * @return 对应 bean,如果参数有效转换为真实参数值
	 */
	public String getBean()
	{
		return parse(bean);
	}

	/**
  	 * 取得对应 bean 对象,如果参数有效则自动转换<br>
	 * 
	 * @return 对应 bean 对象,如果参数有效转换为真实参数值
	 */
	public Object getBeanObject()
	{
		// Reads the same bean string as getBean, but through parseObject, so the result need not
		// be a String.
		return parseObject(bean);
	}

	/**
	 * 设置对应 bean
	 * 
	 * @param bean 对应 bean
	 */
	public void setBean(String bean)
	{
		this.bean = bean;
	}

	/**
	 * 取得所属角色,如果参数有效则自动转换<br>
	 * 
	 * @return 所属角色,如果参数有效转换为真实参数值
	 */
	public String getRole()
	{
		return parse(role);
	}

	/**
	 * 设置所属角色
	 * 
	 * @param role 所属角色
	 */
	public void setRole(String role)
	{
		this.role = role;
	}

	/**
	 * 取得是否被画过
	 * 
	 * @return 是否被画过
	 */
	public boolean isDrawn()
	{
		return drawn;
	}

	/**
	 * 设置是否被画过
	 * 
	 * @param drawn 是否被画过
	 */
	public void setDrawn(boolean drawn)
	{
		this.drawn = drawn;
	}

	/**
  	 * 取得文字,如果参数有效则自动转换<br>
	 * 
	 * @return 文字,如果参数有效转换为真实参数值
	 */
	public String getText()
	{
		return parse(text);
	}

	/**
	 * 设置文字
	 * 
	 * @param text 文字
	 */
	public void setText(String text)
	{
		this.text = text;
	}
}
