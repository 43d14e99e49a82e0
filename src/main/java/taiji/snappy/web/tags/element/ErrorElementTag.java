/*
 * Page element tag that fixes its element type to "error" at construction.
 */
package taiji.snappy.web.tags.element;

public class ErrorElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;
	
	public ErrorElementTag(){
		super();
		this.setType("error");
	}
}
