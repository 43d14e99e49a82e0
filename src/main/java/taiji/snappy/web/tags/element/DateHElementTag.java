/*
 * Page element tag that fixes its element type to "dateh" at construction.
 */
package taiji.snappy.web.tags.element;

public class DateHElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public DateHElementTag(){
		super();
		this.setType("dateh");
	}
}
