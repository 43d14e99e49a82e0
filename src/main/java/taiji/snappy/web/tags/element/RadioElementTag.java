/*
 * Page element tag that fixes its element type to "radio" at construction.
 */
package taiji.snappy.web.tags.element;

public class RadioElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public RadioElementTag(){
		super();
		this.setType("radio");
	}
}
