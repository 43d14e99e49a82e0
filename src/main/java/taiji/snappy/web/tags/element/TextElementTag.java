/*
 * Page element tag that fixes its element type to "text" at construction.
 */
package taiji.snappy.web.tags.element;

public class TextElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public TextElementTag(){
		super();
		this.setType("text");
	}
}
