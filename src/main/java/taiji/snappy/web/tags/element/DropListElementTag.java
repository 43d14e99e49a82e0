/*
 * Page element tag that fixes its element type to "droplist" at construction.
 */
package taiji.snappy.web.tags.element;

public class DropListElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public DropListElementTag(){
		super();
		this.setType("droplist");
	}
}
