/*
 * Page element tag that fixes its element type to "flash" at construction.
 */
package taiji.snappy.web.tags.element;

public class FlashElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public FlashElementTag(){
		super();
		this.setType("flash");
	}
}
