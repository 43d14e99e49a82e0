/*
 * Page element tag that fixes its element type to "time" at construction.
 */
package taiji.snappy.web.tags.element;

public class TimeElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public TimeElementTag(){
		super();
		this.setType("time");
	}
}
