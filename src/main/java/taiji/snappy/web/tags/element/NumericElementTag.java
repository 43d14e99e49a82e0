/*
 * Page element tag that fixes its element type to "numeric" at construction.
 */
package taiji.snappy.web.tags.element;

public class NumericElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;
	
	public NumericElementTag(){
		super();
		this.setType("numeric");
	}
}
