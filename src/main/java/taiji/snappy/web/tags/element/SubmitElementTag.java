/*
 * Page element tag that fixes its element type to "submit" at construction.
 */
package taiji.snappy.web.tags.element;

public class SubmitElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public SubmitElementTag(){
		super();
		this.setType("submit");
	}
}
