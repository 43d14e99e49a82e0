/*
 * Page element tag that fixes its element type to "textarea" at construction.
 */
package taiji.snappy.web.tags.element;

public class TextAreaElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public TextAreaElementTag(){
		super();
		this.setType("textarea");
	}
}
