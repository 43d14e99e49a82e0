/*
 * Contract for request handlers: execute gets the servlet request, the response and the parsed
 * PageValues, and may throw any exception.
 */
package taiji.snappy.web.request;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import taiji.snappy.web.page.PageValues;

public interface PageRequestAction {

	public void execute(HttpServletRequest request,
			HttpServletResponse response, PageValues values) throws Exception;
}
