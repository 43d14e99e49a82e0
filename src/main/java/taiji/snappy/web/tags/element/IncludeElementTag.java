/*
 * Page element tag that fixes its element type to "include" at construction.
 */
package taiji.snappy.web.tags.element;

public class IncludeElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public IncludeElementTag(){
		super();
		this.setType("include");
	}
}
