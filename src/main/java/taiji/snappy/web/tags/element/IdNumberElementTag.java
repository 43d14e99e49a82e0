/*
 * Page element tag that fixes its element type to "idnumber" at construction.
 */
package taiji.snappy.web.tags.element;

public class IdNumberElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public IdNumberElementTag(){
		super();
		this.setType("idnumber");
	}
}
