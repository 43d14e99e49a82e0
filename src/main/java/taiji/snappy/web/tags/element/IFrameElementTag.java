/*
 * Page element tag that fixes its element type to "iframe" at construction.
 */
package taiji.snappy.web.tags.element;

public class IFrameElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public IFrameElementTag(){
		super();
		this.setType("iframe");
	}
}
