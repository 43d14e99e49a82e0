/*
 * Page element tag that fixes its element type to "imgbtn" at construction.
 */
package taiji.snappy.web.tags.element;

public class ImageButtonElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public ImageButtonElementTag(){
		super();
		this.setType("imgbtn");
	}
}
