/*
 * Gathers the errors actions report for a page, in the order added, with lookup by position or by
 * id.
 */
package taiji.snappy.web.page;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds information of errors produced by actions.
 */
public class PageErrors
{
	/**
	 * Stays null until the first addError, and every reader treats null as an empty list.
	 */
	private List<PageError>	errors	= null;

	public void addError(PageError actionError)
	{
		if (this.errors == null)
		{
			this.errors = new ArrayList<PageError>();
		}
		this.errors.add(actionError);
	}

	public void addError(String description)
	{
		this.addError(new PageError(null, description));
	}

	public void addError(String id, String description)
	{
		this.addError(new PageError(id, description));
	}

	public boolean hasError()
	{
		return !(this.errors == null || this.errors.size() == 0);
	}

	public int size()
	{
		if (this.errors == null) return 0;
		return this.errors.size();
	}

	public PageError get(int i)
	{
		if (this.errors == null) return null;
		// Once the list exists, an index outside zero to size() minus one throws
		// IndexOutOfBoundsException.
		return this.errors.get(i);
	}

	/**
	 * Returns the first error whose id equals the argument, so with duplicate ids later ones are
	 * hidden; errors without an id can only be reached by index.
	 */
	public PageError get(String id)
	{
		for (int i = 0; this.errors != null && i < this.errors.size(); i++)
		{
			PageError error = this.errors.get(i);
			if (error.getId() != null && error.getId().equals(id)) return error;
		}
		return null;
	}
}
