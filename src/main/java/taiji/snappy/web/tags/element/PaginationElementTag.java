/*
 * Page element tag that fixes its element type to "pagination" at construction.
 */
package taiji.snappy.web.tags.element;

public class PaginationElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public PaginationElementTag(){
		super();
		this.setType("pagination");
	}
}
