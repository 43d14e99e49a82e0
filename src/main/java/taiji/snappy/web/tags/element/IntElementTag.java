/*
 * Page element tag that fixes its element type to "int" at construction.
 */
package taiji.snappy.web.tags.element;

public class IntElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public IntElementTag(){
		super();
		this.setType("int");
	}
}
