/*
 * Immutable; the id may be null for an error that belongs to no single field.
 */
package taiji.snappy.web.page;

/**
 * Holds one error produced by an action: an optional id (the field it belongs to) and its
 * description.
 */
public class PageError
{
	private String	id;
	private String	description;

	public PageError(String id, String description)
	{
		this.id = id;
		this.description = description;
	}

	public String getId()
	{
		return this.id;
	}

	public String getDescription()
	{
		return this.description;
	}
}
