/*
 * One data point for a chart: the shape's title, its section, the value, a color and a link.
 * Sorting orders points by section, so the points of each shape line up by series.
 */
package taiji.snappy.web.bean;

/**
 * 图表数据: 图形标题、分类(序列)、值、颜色和链接,按分类排序使各图形的值与序列对齐
 */
public class ChartValueBean implements Comparable<ChartValueBean> {
	private String title = null;
	private String section = null;
	private String value = null;
	private String color = null;
	/**
	 * Empty rather than null, so a point without a link still yields a string.
	 */
	private String url = "";

	public ChartValueBean() {
	}

	public ChartValueBean(String title, String section, String value, String color) {
		this.title = title;
		this.section = section;
		this.value = value;
		this.color = color;
	}

	/**
	 * A null section counts as the empty string and sorts first. Comparison is by text, so "10"
	 * sorts before "2".
	 */
	public int compareTo(ChartValueBean o) {
		String a = section == null ? "" : section;
		String b = o.section == null ? "" : o.section;
		return a.compareTo(b);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
