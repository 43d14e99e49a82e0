/*
 * Prints each of the current action's page errors as an HTML li item, in list order, with its
 * description HTML-escaped, and prints nothing when there are none.
 */
package taiji.snappy.web.tags;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.page.PageError;
import taiji.snappy.web.page.PageErrors;

public class ErrorTag  extends PageTag{
	private static final Log log=LogFactory.getLog(ErrorTag.class);
	private static final long serialVersionUID = 1L;
	
	/**
	 * The body is buffered and evaluated once but never written, so only the list items reach the
	 * page.
	 */
	public int doStartTag() throws JspException {
		return EVAL_BODY_BUFFERED ;
	}

	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		try{
			PageErrors actionErrors=ActionLocal.getActionErrors();
			if(actionErrors!=null && actionErrors.size()>0 ){
				if(actionErrors!=null && actionErrors.size()>0){
					for(int i=0;actionErrors!=null && i<actionErrors.size();i++){
						PageError actionError=actionErrors.get(i);
						// Escaping makes a description such as "<b>" show as literal text, not
						// markup.
						print("<li>"+StringEscapeUtils.escapeHtml(actionError.getDescription())+"</li>");
					}
				}
			}
			return EVAL_PAGE;
		}catch(Exception e){
			log.error(e,e);
			throw new JspException(e);
		}
	}

	@Override
	public void release() {
		super.release();
	}
}
