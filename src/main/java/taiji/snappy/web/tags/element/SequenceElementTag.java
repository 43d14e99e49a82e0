/*
 * Page element tag that fixes its element type to "sequence" at construction.
 */
package taiji.snappy.web.tags.element;

public class SequenceElementTag extends PageElementTag {
	private static final long serialVersionUID = 1L;

	public SequenceElementTag(){
		super();
		this.setType("sequence");
	}
}
