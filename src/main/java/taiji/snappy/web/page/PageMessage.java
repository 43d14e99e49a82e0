/*
 * Immutable message entry; the two-argument constructor leaves type at 0, a plain message.
 */
package taiji.snappy.web.page;

/**
 * Holds one message set by an action: an optional id, its description and its type (0 message,
 * 1 warning, any other value error).
 */
public class PageMessage
{
	private String	id;
	private String	description;
	private int		type	= 0;

	public PageMessage(String id, String description)
	{
		this.id = id;
		this.description = description;
	}

	/**
	 * Any type other than 0 or 1 counts as an error, so 2 and -1 both do.
	 */
	public PageMessage(String id, String description, int type)
	{
		this(id, description);
		this.type = type;
	}

	public String getId()
	{
		return this.id;
	}

	public String getDescription()
	{
		return this.description;
	}

	public int getType()
	{
		return this.type;
	}
}
