package taiji.snappy.web.model;

/**
 * 页面样式元素类
 */
public class Style extends Base
{
	private static final long serialVersionUID = 1;

	/**
	 * Each string field is read back through parse, and each setter stores its value raw. disabled
	 * is kept as a string that stays "false" unless set.
	 */
	private String id = null;	//标识
	private String src = null;	//资源文件
	private String text = null;	//样式文件
	private String disabled = "false";  //禁用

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
	 * 取得资源文件,如果参数有效则自动转换<br>
	 * 
	 * @return 资源文件,如果参数有效转换为真实参数值
	 */
	public String getSrc()
	{
		return parse(src);
	}

	/**
	 * 设置资源文件
	 * 
	 * @param src 资源文件
	 */
	public void setSrc(String src)
	{
		this.src = src;
	}

	/**
	 * 取得样式文件,如果参数有效则自动转换<br>
	 * 
	 * @return 样式文件,如果参数有效转换为真实参数值
	 */
	public String getText()
	{
		return parse(text);
	}

	/**
	 * 设置样式文件
	 * 
	 * @param text 样式文件
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * 取得禁用,如果参数有效则自动转换<br>
	 * 
	 * @return 禁用,如果参数有效转换为真实参数值
	 */
	public String getDisabled()
	{
		return parse(disabled);
	}

	/**
	 * 设置禁用
	 * 
	 * @param disabled 禁用
	 */
	public void setDisabled(String disabled)
	{
		this.disabled = disabled;
	}
}
