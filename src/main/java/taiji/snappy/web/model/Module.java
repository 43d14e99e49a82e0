/*
 * Root of one module description: its id, namespace, Action bean name and version, plus its
 * functions keyed by id and kept as serialized bytes.
 */
package taiji.snappy.web.model;

import java.util.Map;

import taiji.snappy.toolkit.common.ObjectUtils;
import taiji.snappy.web.exception.SnappyWebException;

/**
 * 模块类,对应一个模块描述文件的根节点
 */
public class Module extends Base
{
	private static final long serialVersionUID = 1;

	private String id = null;				//标识
	private String namespace = null;			//命名空间
	private String bean = null;				//对应的 Action 类
	/**
	 * "1.0" until set.
	 */
	private String version = "1.0";				//版本
	/**
	 * Storing bytes rather than objects lets getFunction give each caller an independent Function.
	 */
	private Map<String, byte[]> functions = null;		//功能,标识对应序列化后的功能

	/**
	 * 取得功能,每次调用返回一个新的副本
	 * 
	 * @param id 功能标识
	 * @return 功能,不存在时为 null
	 */
	public Function getFunction(String id)
	{
		// A missing map and a missing id both give null. Only a failed deserialization throws,
		// wrapped in SnappyWebException.
		if (functions == null)
			return null;
		byte[] data = functions.get(id);
		if (data == null)
			return null;
		try
		{
			return (Function) ObjectUtils.unSerializeFromBytes(data);
		}
		catch (Exception e)
		{
			throw new SnappyWebException(e);
		}
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getNamespace()
	{
		return namespace;
	}

	public void setNamespace(String namespace)
	{
		this.namespace = namespace;
	}

	public String getBean()
	{
		return bean;
	}

	public void setBean(String bean)
	{
		this.bean = bean;
	}

	public String getVersion()
	{
		return version;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public Map<String, byte[]> getFunctions()
	{
		return functions;
	}

	public void setFunctions(Map<String, byte[]> functions)
	{
		this.functions = functions;
	}

	/**
	 * 出错信息中以标识表示模块
	 */
	public String toString()
	{
		// Null when no id is set.
		return id;
	}
}
