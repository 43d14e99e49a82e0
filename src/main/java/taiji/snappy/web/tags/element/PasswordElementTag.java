/*
 * Page element tag that fixes its element type to "password" at construction.
 */
package taiji.snappy.web.tags.element;

public class PasswordElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public PasswordElementTag(){
		super();
		this.setType("password");
	}
}
