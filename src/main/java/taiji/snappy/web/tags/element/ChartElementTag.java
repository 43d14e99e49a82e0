/*
 * Page element tag that fixes its element type to "chart" at construction.
 */
package taiji.snappy.web.tags.element;

public class ChartElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public ChartElementTag(){
		super();
		this.setType("chart");
	}
}
