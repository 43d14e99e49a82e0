/*
 * One dictionary entry: a value, its label and a status, optionally linked into a tree through a
 * child dictionary, the dictionary that holds it and a parent entry, plus free-form properties.
 * Every constructor chains so that value and label are set first, and setChilds keeps the child
 * dictionary pointing back at this entry.
 */
package taiji.snappy.web.dictionary;

import java.io.Serializable;
import java.util.Properties;

/**
 * 字典项
 * 
 */
public class LabelValueBean implements Serializable, Cloneable {
	/** 版本 **/
	private static final long serialVersionUID = 1L;
	/** 值 **/
	private String value = null;
	/** 标签 **/
	private String label = null;
	/** 状态,只有状态为 1 的字典项可作为选项 **/
	private int status = 1;
	/** 子字典 **/
	private Dictionary childs = null;
	/** 所属字典 **/
	private Dictionary dictionary = null;
	/** 父节点 **/
	private LabelValueBean parent = null;
	/** 扩展属性 **/
	private Properties properties = null;

	/**
	 * 构造器
	 * 
	 * @param value
	 * @param label
	 */
	public LabelValueBean(String value, String label) {
		// Status stays at its default of 1 unless one of the status constructors overrides it.
		this.value = value;
		this.label = label;
	}

	/**
	 * 构造器
	 * 
	 * @param value
	 * @param label
	 * @param status
	 */
	public LabelValueBean(String value, String label, int status) {
		this(value, label);
		this.status = status;
	}

	/**
	 * 构造器
	 * 
	 * @param value
	 * @param label
	 * @param childs
	 */
	public LabelValueBean(String value, String label, Dictionary childs) {
		this(value, label);
		setChilds(childs);
	}

	/**
	 * 构造器
	 * 
	 * @param value
	 * @param label
	 * @param childs
	 * @param status
	 */
	public LabelValueBean(String value, String label, Dictionary childs, int status) {
		// The children are attached first; then status replaces the default.
		this(value, label, childs);
		this.status = status;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}

	public int getStatus() {
		return status;
	}

	public Dictionary getChilds() {
		return childs;
	}

	/**
	 * 设置子字典,子字典的父节点指向当前字典项
	 * 
	 * @param childs
	 */
	public void setChilds(Dictionary childs) {
		this.childs = childs;
		// A null child dictionary clears the link without touching the old child's parent.
		if (childs != null) {
			childs.setParent(this);
		}
	}

	public Dictionary getDictionary() {
		return dictionary;
	}

	/**
	 * No constructor here sets this.
	 */
	public void setDictionary(Dictionary dictionary) {
		this.dictionary = dictionary;
	}

	public LabelValueBean getParent() {
		return parent;
	}

	public void setParent(LabelValueBean parent) {
		this.parent = parent;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	/**
	 * 获取扩展属性
	 * 
	 * @param name
	 * @return 属性值,没有时为 null
	 */
	public String getProperty(String name) {
		if (properties == null) {
			return null;
		}
		return properties.getProperty(name);
	}

	/**
	 * 复制当前字典项
	 */
	@Override
	public Object clone() {
		// The copy is shallow, so it shares childs, dictionary, parent and properties with the
		// original. The class implements Cloneable, so the catch branch is never reached.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
