/*
 * Mutable theme settings handed to the framework by WebInterface.getTheme: an id, the id of a
 * theme it extends, a font size and an optional pagination template.
 */
package taiji.snappy.web.bean;

/**
 * 主题样式: 标识、继承的主题、字体大小和分页模板
 */
public class Theme {
	private String id = null;
	private String extend = null;
	/**
	 * Twelve unless set.
	 */
	private int fontsize = 12;
	private String pagination = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExtend() {
		return extend;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public int getFontsize() {
		return fontsize;
	}

	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}

	/**
	 * 取得分页模板内容(FreeMarker 模板文本),为空时使用框架自带的分页模板
	 */
	public String getPagination() {
		return pagination;
	}

	public void setPagination(String pagination) {
		this.pagination = pagination;
	}
}
