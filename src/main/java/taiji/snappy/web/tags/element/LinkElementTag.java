/*
 * Page element tag that fixes its element type to "link" at construction.
 */
package taiji.snappy.web.tags.element;

public class LinkElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public LinkElementTag(){
		super();
		this.setType("link");
	}
}
