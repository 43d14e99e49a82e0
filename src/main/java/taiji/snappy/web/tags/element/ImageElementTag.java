/*
 * Page element tag that fixes its element type to "image" at construction.
 */
package taiji.snappy.web.tags.element;

public class ImageElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public ImageElementTag(){
		super();
		this.setType("image");
	}
}
