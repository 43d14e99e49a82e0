/*
 * Page element tag that fixes its element type to "label" at construction.
 */
package taiji.snappy.web.tags.element;

public class LabelElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public LabelElementTag(){
		super();
		this.setType("label");
	}
}
