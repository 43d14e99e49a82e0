/*
 * Page element tag that fixes its element type to "check" at construction.
 */
package taiji.snappy.web.tags.element;

public class CheckElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public CheckElementTag(){
		super();
		this.setType("check");
	}
}
