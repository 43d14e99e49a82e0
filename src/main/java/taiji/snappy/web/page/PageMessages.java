/*
 * Gathers the messages actions set for a page, in the order added, with optional id and type; the
 * list is created on the first add, and lookups treat a missing list as empty.
 */
package taiji.snappy.web.page;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds information of messages set by actions.
 */
public class PageMessages
{
	/**
	 * Stays null until the first add or set; size, hasMessage and get all treat null as empty.
	 */
	private List<PageMessage>	messages	= null;

	public PageMessages()
	{
	}

	public List<PageMessage> getMessages()
	{
		return this.messages;
	}

	/**
	 * Stores the given list itself, so later addMessage calls append to the caller's list; passing
	 * null returns this holder to the empty state.
	 */
	public void setMessages(List<PageMessage> messages)
	{
		this.messages = messages;
	}

	public void addMessage(PageMessage actionMessage)
	{
		if (this.messages == null)
		{
			this.messages = new ArrayList<PageMessage>();
		}
		this.messages.add(actionMessage);
	}

	public void addMessage(String description)
	{
		this.addMessage(new PageMessage(null, description));
	}

	/**
	 * The overloads without a type use the PageMessage constructor that takes no type.
	 */
	public void addMessage(String description, int type)
	{
		this.addMessage(new PageMessage(null, description, type));
	}

	public void addMessage(String id, String description)
	{
		this.addMessage(new PageMessage(id, description));
	}

	public void addMessage(String id, String description, int type)
	{
		this.addMessage(new PageMessage(id, description, type));
	}

	public boolean hasMessage()
	{
		return !(this.messages == null || this.messages.size() == 0);
	}

	public int size()
	{
		if (this.messages == null) return 0;
		return this.messages.size();
	}

	public PageMessage get(int i)
	{
		if (this.messages == null) return null;
		return this.messages.get(i);
	}

	/**
	 * Returns the first message whose id equals the argument; with duplicate ids later ones are
	 * hidden, and a null id never matches.
	 */
	public PageMessage get(String id)
	{
		for (int i = 0; this.messages != null && i < this.messages.size(); i++)
		{
			PageMessage message = this.messages.get(i);
			if (message.getId() != null && message.getId().equals(id)) return message;
		}
		return null;
	}
}
