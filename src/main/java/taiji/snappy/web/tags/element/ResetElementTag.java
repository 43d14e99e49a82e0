/*
 * Page element tag that fixes its element type to "reset" at construction.
 */
package taiji.snappy.web.tags.element;

public class ResetElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public ResetElementTag(){
		super();
		this.setType("reset");
	}
}
