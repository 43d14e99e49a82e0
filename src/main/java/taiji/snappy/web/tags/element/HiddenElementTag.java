/*
 * Page element tag that fixes its element type to "hidden" at construction.
 */
package taiji.snappy.web.tags.element;

public class HiddenElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public HiddenElementTag(){
		super();
		this.setType("hidden");
	}
}
