/*
 * Page element tag that fixes its element type to "return" at construction.
 */
package taiji.snappy.web.tags.element;

public class ReturnElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public ReturnElementTag(){
		super();
		this.setType("return");
	}
}
