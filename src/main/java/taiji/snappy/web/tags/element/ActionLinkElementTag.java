/*
 * Page element tag that fixes its element type to "actionlink" at construction.
 */
package taiji.snappy.web.tags.element;

public class ActionLinkElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public ActionLinkElementTag(){
		super();
		this.setType("actionlink");
	}
}
