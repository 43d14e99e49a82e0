/*
 * Page element tag that fixes its element type to "gbutton" at construction.
 */
package taiji.snappy.web.tags.element;

public class GButtonElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public GButtonElementTag(){
		super();
		this.setType("gbutton");
	}
}
