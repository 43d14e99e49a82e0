/*
 * Page element tag that fixes its element type to "select" at construction.
 */
package taiji.snappy.web.tags.element;

public class SelectElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public SelectElementTag(){
		super();
		this.setType("select");
	}
}
