/*
 * Page element tag that fixes its element type to "email" at construction.
 */
package taiji.snappy.web.tags.element;

public class EmailElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public EmailElementTag(){
		super();
		this.setType("email");
	}
}
