/*
 * Collects, at construction, the objects a page needs while rendering: the current response and
 * request, the action's value map, the configured resources, the action object and a copy of the
 * system properties, all as public fields. Most values are read from ActionLocal, so a PageContext
 * must be built only after ActionLocal holds the current request's state.
 */
package taiji.snappy.web.page;

import java.util.Map;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.utils.SnappyWebProperties;
import taiji.snappy.web.utils.WebUtility;

public class PageContext
{
	public HttpServletResponse				response	= null;
	public HttpServletRequest				request		= null;
	public Map<String, Object>				val			= null;
	public Map<String, Object>				mv			= null;
	public Object							action		= null;
	public Properties						res			= null;
	public Properties						env			= null;
	public WebUtility						util		= WebUtility.getInstance();

	/**
	 * Each field reflects the state at construction, so a context built for one request is not
	 * refreshed for the next.
	 */
	public PageContext()
	{
		this.response = ActionLocal.getResponse();
		this.request = ActionLocal.getRequest();
		this.val = ActionLocal.getValues().getValues();
		this.res = SnappyWebConfiguration.getConfiguration().getResources();
		this.action = ActionLocal.getAction();
		// putAll copies the entries present now, so system properties set after construction do
		// not show up in env.
		this.env = new SnappyWebProperties();
		this.env.putAll(System.getProperties());
	}
}
