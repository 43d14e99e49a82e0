/*
 * Models a container widget with an ordered list of child widgets, which may themselves be Areas,
 * so a page forms a tree. Lookups walk the list in order, recurse into nested Areas and return the
 * first match or null. The remove methods walk backwards, so removing by index skips nothing, and
 * they remove every match at every level. The bulk setters push a flag, as the string "true" or
 * "false", to every Element in the subtree. The list is created on first add, and every method
 * treats a null list as empty.
 */
package taiji.snappy.web.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面定义的区域和表单属性
 * 
 */
public class Area extends Widget {

	/** 序列化 **/
	private static final long serialVersionUID = 1L;

	/** 部件列表 **/
	private List<Widget> widgets = null;

	/**
	 * 构造器
	 * 
	 * @param type
	 *            区域和表单
	 */
	public Area(String type) {
		super(type);
	}

	/**
	 * 设置所有字段是否只展示
	 * 
	 * @param flag
	 */
	public void setAllElementDisplayonly(boolean flag) {
		if (widgets != null) {
			for (Widget widget : widgets) {
				// A Form is also an Area, so forms nested here are reached through this branch.
				if (widget instanceof Element) {
					((Element) widget).setDisplayonly(String.valueOf(flag));
				} else if (widget instanceof Area) {
					((Area) widget).setAllElementDisplayonly(flag);
				}

			}
		}
	}

	/**
	 * 设置所有字段是否禁用
	 * 
	 * @param flag
	 */
	public void setAllElementDisabled(boolean flag) {
		if (widgets != null) {
			for (Widget widget : widgets) {
				if (widget instanceof Element) {
					((Element) widget).setDisabled(String.valueOf(flag));
				} else if (widget instanceof Area) {
					((Area) widget).setAllElementDisabled(flag);
				}

			}
		}
	}

	/**
	 * 设置所有字段是否只读
	 * 
	 * @param flag
	 */
	public void setAllElementReadonly(boolean flag) {
		if (widgets != null) {
			for (Widget widget : widgets) {
				if (widget instanceof Element) {
					((Element) widget).setReadonly(String.valueOf(flag));
				} else if (widget instanceof Area) {
					((Area) widget).setAllElementReadonly(flag);
				}

			}
		}
	}

	/**
	 * 根据ID获取区域
	 * 
	 * @param id
	 * @return 区域
	 */
	public Area getArea(String id) {
		if (widgets != null) {
			Area area;
			for (Widget widget : widgets) {
				if (widget instanceof Area) {
					// id must be non-null, or the first Area reached throws NullPointerException;
					// an Area that matches is returned before its own descendants are searched.
					if (id.equals(widget.getId())) {
						return (Area) widget;
					}

					area = ((Area) widget).getArea(id);
					if (area != null) {
						return area;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 获取第一个表单
	 * 
	 * @return 表单
	 */
	public Form getForm() {
		if (widgets != null) {
			Form form;
			for (Widget widget : widgets) {
				// Document order decides: a Form nested inside an earlier Area wins over a later
				// direct Form.
				if (widget instanceof Form) {
					return (Form) widget;
				} else if (widget instanceof Area) {
					form = ((Area) widget).getForm();
					if (form != null) {
						return form;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 根据ID获取表单
	 * 
	 * @param id
	 * @return 表单
	 */
	public Form getForm(String id) {
		if (widgets != null) {
			Form form;
			for (Widget widget : widgets) {
				// A Form with a different id is still an Area, so the else branch searches inside
				// it.
				if (widget instanceof Form && id.equals(widget.getId())) {
					return (Form) widget;
				} else if (widget instanceof Area) {
					form = ((Area) widget).getForm(id);
					if (form != null) {
						return form;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 根据ID获取字段
	 * 
	 * @param id
	 * @return 字段
	 */
	public Element getElement(String id) {
		if (widgets != null) {
			Element element;
			for (Widget widget : widgets) {
				if (widget instanceof Element) {
					// Widgets that are neither Element nor Area are skipped.
					if (id.equals(widget.getId())) {
						return (Element) widget;
					}
				} else if (widget instanceof Area) {
					element = ((Area) widget).getElement(id);
					if (element != null) {
						return element;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 根据ID获取
	 * 
	 * @param id
	 * @return 部件
	 */
	public Widget getWidget(String id) {
		if (widgets != null) {
			Widget found;
			for (Widget widget : widgets) {
				// Any widget type can match, and a matching Area is returned without searching
				// inside it.
				if (id.equals(widget.getId())) {
					return widget;
				} else if (widget instanceof Area) {
					found = ((Area) widget).getWidget(id);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 删除部件
	 * 
	 * @param id
	 */
	public void removeWidget(String id) {
		if (widgets == null) {
			return;
		}
		Widget widget;

		// Walking from the end means remove(i) shifts only entries already visited.
		for (int i = widgets.size() - 1; i >= 0; i--) {
			widget = widgets.get(i);	
			// A matched widget is removed with its whole subtree and is not recursed into.
			if (widget.getId() != null && widget.getId().equals(id)) {
				widgets.remove(i);
			} else if (widget instanceof Area) {
				((Area) widget).removeWidget(id);
			}
		}
	}

	/**
	 * 删除字段
	 * 
	 * @param id
	 */
	public void removeElement(String id) {
		if (widgets == null) {
			return;
		}
		Widget widget;

		for (int i = widgets.size() - 1; i >= 0; i--) {
			widget = widgets.get(i);
			if (widget instanceof Element) {
				if (widget.getId() != null && widget.getId().equals(id)) {
					widgets.remove(i);
				}
			} else if (widget instanceof Area) {
				((Area) widget).removeElement(id);
			}
		}
	}

	/**
	 * 删除区域
	 * 
	 * @param id
	 */
	public void removeArea(String id) {
		if (widgets == null) {
			return;
		}
		Widget widget;
		for (int i = widgets.size() - 1; i >= 0; i--) {
			widget = widgets.get(i);
			// Only Areas, including Forms, are removed; Elements with this id stay.
			if (widget instanceof Area) {
				if (widget.getId() != null && widget.getId().equals(id)) {
					widgets.remove(i);
				} else {
					((Area) widget).removeArea(id);
				}
			}
		}
	}

	/**
	 * 添加页面部件
	 * 
	 * @param widget
	 *            页面部件
	 */
	public void addWidget(Widget widget) {
		if (widgets == null) {
			widgets = new ArrayList<Widget>();
		}
		widgets.add(widget);
	}

	/**
	 * 在指定ID的部件之前添加页面部件
	 * 
	 * @param id
	 * @param widget
	 */
	public void addWidget(String id, Widget widget) {
		if (widgets == null) {
			widgets = new ArrayList<Widget>();
		}
		// On an empty list the widget is appended even though no id could match.
		if (widgets.size() == 0) {
			widgets.add(widget);
		} else {
			// Checks only this level and inserts before every widget with the id, so no match adds
			// nothing and two matches insert it twice. Example: [a, b] with id "b" becomes [a, w,
			// b].
			for (int i = widgets.size() - 1; i >= 0; i--) {
				Widget e = widgets.get(i);
				if (e.getId() != null && e.getId().equals(id)) {
					widgets.add(i, widget);
				}
			}
		}

	}

	/**
	 * 获取页面定义的字段或表单集合
	 * 
	 * @return 字段集合
	 */
	public List<Widget> getWidgets() {
		// Returns the internal list itself, or null if nothing was ever added.
		return widgets;
	}

	/**
	 * 设置页面定义的字段或表单集合
	 * 
	 * @param widgets
	 */
	public void setWidgets(List<Widget> widgets) {
		this.widgets = widgets;
	}

}
