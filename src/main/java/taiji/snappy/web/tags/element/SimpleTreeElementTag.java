/*
 * Page element tag that fixes its element type to "simpletree" at construction.
 */
package taiji.snappy.web.tags.element;

public class SimpleTreeElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public SimpleTreeElementTag(){
		super();
		this.setType("simpletree");
	}
}
