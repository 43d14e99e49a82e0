/*
 * Page element tag that fixes its element type to "autocomplete" at construction.
 */
package taiji.snappy.web.tags.element;

public class AutoCompleteElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public AutoCompleteElementTag(){
		super();
		this.setType("autocomplete");
	}
}
