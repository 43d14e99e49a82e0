/*
 * Page element tag that fixes its element type to "ip" at construction.
 */
package taiji.snappy.web.tags.element;

public class IpElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public IpElementTag(){
		super();
		this.setType("ip");
	}
}
