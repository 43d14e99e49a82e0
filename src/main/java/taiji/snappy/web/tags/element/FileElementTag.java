/*
 * Page element tag that fixes its element type to "file" at construction.
 */
package taiji.snappy.web.tags.element;

public class FileElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public FileElementTag(){
		super();
		this.setType("file");
	}
}
