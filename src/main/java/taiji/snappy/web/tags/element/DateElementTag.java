/*
 * Page element tag that fixes its element type to "date" at construction.
 */
package taiji.snappy.web.tags.element;

public class DateElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public DateElementTag(){
		super();
		this.setType("date");
	}
}
