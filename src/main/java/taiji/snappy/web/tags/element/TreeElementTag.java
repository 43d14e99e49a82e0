/*
 * Page element tag that fixes its element type to "tree" at construction.
 */
package taiji.snappy.web.tags.element;

public class TreeElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public TreeElementTag(){
		super();
		this.setType("tree");
	}
}
