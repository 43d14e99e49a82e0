/*
 * Page element tag that fixes its element type to "datehm" at construction.
 */
package taiji.snappy.web.tags.element;

public class DateHMElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public DateHMElementTag(){
		super();
		this.setType("datehm");
	}
}
