/*
 * Keeps an insertion-ordered map from value string to LabelValueBean. Every add path stamps the
 * stored bean with this dictionary and with the dictionary's current parent bean. A bean may carry
 * a child Dictionary, which turns the structure into a tree, and the child flag records whether
 * any added bean had children. That flag gates the recursive value lookup in getFromAll, while the
 * label lookup scans every child dictionary regardless. Adding a bean whose value is already
 * present replaces the old entry but keeps its original position, and clone builds a deep copy
 * through Java serialization.
 */
package taiji.snappy.web.dictionary;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.beanutils.BeanUtils;

import taiji.snappy.web.exception.SnappyWebException;

/**
 * 字典属性
 * 
 */
public class Dictionary implements Serializable {
	/** 版本 **/
	private static final long serialVersionUID = 1L;
	/** 字典缓存容器 **/
	private Map<String, LabelValueBean> dataCache = null;
	/** 父节点 **/
	private LabelValueBean parent = null;

	/** 是否包含子字典 **/
	private boolean child = false;

	/**
	 * 构造器
	 */
	public Dictionary() {
		// LinkedHashMap keeps first-insertion order, so iterator() returns beans in the order
		// their values were first added.
		dataCache = new LinkedHashMap<String, LabelValueBean>();
	}

	/**
	 * 构造器
	 * 
	 * @param lvb
	 */
	public Dictionary(LabelValueBean lvb) {
		dataCache = new LinkedHashMap<String, LabelValueBean>();
		// Runs before any setParent call, so the added bean gets a null parent.
		add(lvb);
	}

	/**
	 * 构造器
	 * 
	 * @param value
	 * @param label
	 */
	public Dictionary(String value, String label) {
		dataCache = new LinkedHashMap<String, LabelValueBean>();
		add(value, label);
	}

	/**
	 * 构造器
	 * 
	 * @param cache
	 */
	public Dictionary(Dictionary cache) {
		dataCache = new LinkedHashMap<String, LabelValueBean>();
		// The source's beans are not copied: add(LabelValueBean) re-points each one at this new
		// dictionary, so they now report this dictionary as their owner.
		add(cache);
	}

	/**
	 * 构造器
	 * 
	 * @param data
	 * @param idPropertyName
	 * @param labelPropertyName
	 */
	public Dictionary(Object data, String idPropertyName,
			String labelPropertyName) {
		dataCache = new LinkedHashMap<String, LabelValueBean>();
		add(data, idPropertyName, labelPropertyName);
	}

	/**
	 * 添加字典
	 * 
	 * @param cache
	 *            字典
	 */
	public void add(Dictionary cache) {
		// A null dictionary adds nothing.
		if (cache != null) {
			Iterator<LabelValueBean> i = cache.iterator();
			while (i.hasNext()) {
				add(i.next());
			}
		}
	}

	/**
	 * 添加字典项
	 * 
	 * @param lvb
	 */
	public void add(LabelValueBean lvb) {
		// The key is lvb.getValue(), so a later bean with the same value replaces the earlier one
		// in place; a null lvb throws NullPointerException here.
		dataCache.put(lvb.getValue(), lvb);
		lvb.setDictionary(this);
		lvb.setParent(parent);
		// Only this overload and the two that take childs turn the flag on; the plain string
		// overloads leave it unchanged.
		if (lvb.getChilds() != null) {
			child = true;
		}

	}

	/**
	 * 添加数据
	 * 
	 * @param value
	 * @param label
	 */
	public void add(String value, String label) {
		LabelValueBean lvb = new LabelValueBean(value, label);
		lvb.setDictionary(this);
		lvb.setParent(parent);
		dataCache.put(lvb.getValue(), lvb);
	}

	/**
	 * 添加数据
	 * 
	 * @param value
	 * @param label
	 * @param properties
	 */
	public void add(String value, String label, Properties properties) {
		LabelValueBean lvb = new LabelValueBean(value, label);
		lvb.setDictionary(this);
		lvb.setParent(parent);
		lvb.setProperties(properties);
		dataCache.put(lvb.getValue(), lvb);
	}

	/**
	 * 添加数据
	 * 
	 * @param value
	 * @param label
	 * @param status
	 */
	public void add(String value, String label, int status) {
		LabelValueBean lvb = new LabelValueBean(value, label, status);
		lvb.setDictionary(this);
		lvb.setParent(parent);
		dataCache.put(lvb.getValue(), lvb);
	}

	/**
	 * 添加数据
	 * 
	 * @param value
	 * @param label
	 * @param properties
	 * @param status
	 */
	public void add(String value, String label, Properties properties,
			int status) {
		LabelValueBean lvb = new LabelValueBean(value, label, status);
		lvb.setDictionary(this);
		lvb.setParent(parent);
		lvb.setProperties(properties);
		dataCache.put(lvb.getValue(), lvb);
	}

	/**
	 * 添加数据
	 * 
	 * @param value
	 * @param label
	 * @param childs
	 */
	public void add(String value, String label, Dictionary childs) {
		LabelValueBean lvb = new LabelValueBean(value, label, childs);
		lvb.setDictionary(this);
		lvb.setParent(parent);
		dataCache.put(lvb.getValue(), lvb);

		// The flag only ever turns on here; within this class only setChild can turn it back off.
		if (childs != null) {
			child = true;
		}
	}

	/**
	 * 添加数据
	 * 
	 * @param value
	 * @param label
	 * @param childs
	 * @param status
	 */
	public void add(String value, String label, Dictionary childs, int status) {
		LabelValueBean lvb = new LabelValueBean(value, label, childs, status);
		lvb.setDictionary(this);
		lvb.setParent(parent);
		dataCache.put(lvb.getValue(), lvb);

		if (childs != null) {
			child = true;
		}
	}

	/**
	 * 添加字典数据
	 * 
	 * @param dictionary
	 * @param idPropertyName
	 * @param labelPropertyName
	 */
	public void add(Object dictionary, String idPropertyName,
			String labelPropertyName) {
		// Null input is ignored.
		if (dictionary == null) {
			return;
		}

		if (dictionary instanceof Dictionary) {
			add((Dictionary) dictionary);
		} else if (dictionary instanceof List) {
			// Each list element is read as a bean whose named properties BeanUtils returns as
			// strings. For example, an element with id 3 and name "A", read with "id" and "name",
			// adds value "3" with label "A".
			List<?> list = (List<?>) dictionary;
			for (Object data : list) {
				try {
					add(BeanUtils.getProperty(data, idPropertyName),
							BeanUtils.getProperty(data, labelPropertyName));
				} catch (Exception ex) {
					// A failure on any element aborts the loop, but entries added from earlier
					// elements stay in the map.
					throw new SnappyWebException(ex);
				}
			}
		} else {
			// Any other object is treated as a single bean.
			try {
				Object data = dictionary;
				add(BeanUtils.getProperty(data, idPropertyName),
						BeanUtils.getProperty(data, labelPropertyName));
			} catch (Exception ex) {
				throw new SnappyWebException(ex);
			}
		}
	}

	/**
	 * 删除字典数据
	 * 
	 * @param value
	 */
	public void del(String value) {
		dataCache.remove(value);
	}

	/**
	 * 获取子数据
	 * 
	 * @param value
	 * @return 子数据
	 */
	public LabelValueBean get(String value) {
		return dataCache.get(value);
	}

	/**
	 * 递归查询包含子节点数据中的值
	 * 
	 * @param cache
	 * @param value
	 * @return 获取子数据
	 */
	private LabelValueBean getFromAll(Dictionary cache, String value) {
		// Children are searched only when the flag is set; otherwise only this level's map is
		// consulted.
		if (cache.isChild()) {
			Iterator<LabelValueBean> i = cache.iterator();
			while (i.hasNext()) {
				LabelValueBean lvb = i.next();
				if (lvb.getChilds() != null) {
					// Depth-first: a match inside any child dictionary wins over an entry with the
					// same value at this level, and earlier beans' children are searched before
					// later ones.
					LabelValueBean bean = getFromAll(lvb.getChilds(), value);
					if (bean != null) {
						return bean;
					}
				}
			}
		}
		// This level is consulted only after every child search came back empty.
		return cache.dataCache.get(value);
	}

	/**
	 * 递归查询
	 * 
	 * @param value
	 * @return 字典
	 */
	public LabelValueBean getFromAll(String value) {
		return getFromAll(this, value);
	}

	/**
	 * 根据Value获取Label
	 * 
	 * @param value
	 * @return 标签名称
	 */
	public String getLabel(String value) {
		// Uses the recursive search, so labels of nested entries are found too; an unknown value
		// gives null.
		LabelValueBean lvb = getFromAll(this, value);
		if (lvb == null) {
			return null;
		} else {
			return lvb.getLabel();
		}
	}

	/**
	 * 根据Label获取Value
	 * 
	 * @param label
	 * @return 值
	 */
	public String getValue(String label) {
		// Returns the value of the first bean whose label matches, searching each bean's children
		// before that bean's own label.
		LabelValueBean lvb = getValueFromAll(this, label);
		if (lvb == null) {
			return null;
		} else {
			return lvb.getValue();
		}
	}

	/**
	 * 根据Label获取Value
	 * 
	 * @param cache
	 * @param label
	 * @return 字典类
	 */
	private LabelValueBean getValueFromAll(Dictionary cache, String label) {
		// Unlike getFromAll, this scan ignores the child flag and enters every child dictionary
		// that is present.
		Iterator<LabelValueBean> i = cache.iterator();
		while (i.hasNext()) {
			LabelValueBean lvb = i.next();
			if (lvb.getChilds() != null) {
				LabelValueBean bean = getValueFromAll(lvb.getChilds(), label);
				if (bean != null) {
					return bean;
				}
			}
			// A bean with a null label throws NullPointerException here; a null label argument
			// matches nothing.
			if (lvb.getLabel().equals(label)) {
				return lvb;
			}
		}
		return null;
	}

	/**
	 * 获取子字典
	 * 
	 * @param value
	 * @return 子字典
	 */
	public Dictionary getChilds(String value) {
		// Looks only at this level, not into nested dictionaries.
		LabelValueBean lvb = get(value);
		if (lvb == null) {
			return null;
		} else {
			return lvb.getChilds();
		}
	}

	/**
	 * 获取字典中所有的子字典项
	 * 
	 */
	public Iterator<LabelValueBean> iterator() {
		// Changing the dictionary while iterating makes the iterator fail fast with
		// ConcurrentModificationException.
		return dataCache.values().iterator();
	}

	/**
	 * 返回当前字典的大小
	 * 
	 * @return 字典大小
	 */
	public int size() {
		// Counts entries at this level only.
		return dataCache.size();
	}

	/**
	 * 清空所有子字典项
	 */
	public void clear() {
		dataCache.clear();
	}

	/**
	 * 是否包含子字典
	 * 
	 * @return 是否有子字典
	 */
	public boolean isChild() {
		return child;
	}

	/**
	 * 设置是否包含子字典
	 * 
	 * @param child
	 */
	protected void setChild(boolean child) {
		this.child = child;
	}

	/**
	 * 获取父节点数据
	 * 
	 * @return 父节点数据
	 */
	public LabelValueBean getParent() {
		return parent;
	}

	/**
	 * 设置父节点数据
	 * 
	 * @param parent
	 */
	protected void setParent(LabelValueBean parent) {
		// Affects only beans added afterwards; beans already stored keep the parent they were
		// given.
		this.parent = parent;
	}

	/**
	 * 深层复制当前对象
	 */
	@Override
	public Object clone() {
		ByteArrayOutputStream byteOut = null;
		ByteArrayInputStream byteIn = null;
		try {
			// 序列化
			byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			// Every reachable object (beans, child dictionaries, properties) must be serializable,
			// otherwise the exception is printed and null is returned.
			out.writeObject(this);

			// 反序列化
			byteIn = new ByteArrayInputStream(byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (byteIn != null) {
				try {
					byteIn.close();
				} catch (Exception ex) {
				}
			}

			if (byteOut != null) {
				try {
					byteOut.close();
				} catch (Exception ex) {
				}
			}
		}

		// Reached only when serialization or deserialization failed.
		return null;
	}
}
