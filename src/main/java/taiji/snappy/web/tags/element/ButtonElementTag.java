/*
 * Page element tag that fixes its element type to "button" at construction.
 */
package taiji.snappy.web.tags.element;

public class ButtonElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public ButtonElementTag(){
		super();
		this.setType("button");
	}
}
