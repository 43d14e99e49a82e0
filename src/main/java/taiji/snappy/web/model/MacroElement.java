package taiji.snappy.web.model;

/**
 * 页面元素宏类
 */
public class MacroElement extends Widget
{
	private static final long serialVersionUID = 1;

	/**
	 * 构造函数
	 * 
	 * @param type 类型
	 */
	public MacroElement(String type)
	{
		// Adds nothing of its own; type is passed straight to Widget.
		super(type);
	}
}
