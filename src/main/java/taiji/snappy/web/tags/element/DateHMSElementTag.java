/*
 * Page element tag that fixes its element type to "datehms" at construction.
 */
package taiji.snappy.web.tags.element;

public class DateHMSElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public DateHMSElementTag(){
		super();
		this.setType("datehms");
	}
}
