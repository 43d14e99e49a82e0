/*
 * Base for model objects. It keeps a lazily created set of extra properties and gives subclasses
 * parse and parseObject, which pass a raw value to SnappyWebUtils for ${...} evaluation.
 */
package taiji.snappy.web.model;

import java.io.Serializable;

import taiji.snappy.web.utils.SnappyWebProperties;
import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * 模型基类,保存没有对应属性的扩展属性,并提供参数转换
 */
public class Base implements Serializable
{
	private static final long serialVersionUID = 1;

	private SnappyWebProperties properties = null;		//扩展属性

	/**
	 * 取得扩展属性
	 * 
	 * @return 扩展属性,没有时为 null
	 */
	public SnappyWebProperties getProperties()
	{
		return properties;
	}

	/**
	 * 设置扩展属性
	 * 
	 * @param properties 扩展属性
	 */
	public void setProperties(SnappyWebProperties properties)
	{
		this.properties = properties;
	}

	/**
	 * 取得扩展属性值,如果参数有效则自动转换
	 * 
	 * @param name 属性名
	 * @return 属性值
	 */
	public String getProperty(String name)
	{
		// Without any properties this returns null rather than failing.
		if (properties == null)
			return null;
		return properties.getProperty(name);
	}

	/**
	 * 取得扩展属性值,不存在时返回缺省值
	 * 
	 * @param name 属性名
	 * @param def 缺省值
	 * @return 属性值
	 */
	public String getProperty(String name, String def)
	{
		// With no properties, the default itself goes through ognlParseString. Once properties
		// exist, both the lookup and the default are left to SnappyWebProperties.
		if (properties == null)
			return SnappyWebUtils.ognlParseString(def);
		return properties.getProperty(name, def);
	}

	/**
	 * 设置扩展属性值
	 * 
	 * @param name 属性名
	 * @param value 属性值
	 */
	public void setProperty(String name, String value)
	{
		// The set is created on the first write, so a model that never gets an extra property
		// keeps null here.
		if (properties == null)
			properties = new SnappyWebProperties();
		properties.setProperty(name, value);
	}

	/**
	 * 参数转换,将 ${...} 表达式转换为真实参数值
	 * 
	 * @param value 原始值
	 * @return 转换后的值
	 */
	protected String parse(String value)
	{
		return SnappyWebUtils.ognlParseString(value);
	}

	/**
	 * 参数转换,将 ${...} 表达式转换为真实参数对象
	 * 
	 * @param value 原始值
	 * @return 转换后的对象
	 */
	protected Object parseObject(String value)
	{
		return SnappyWebUtils.ognlParseObject(value);
	}
}
