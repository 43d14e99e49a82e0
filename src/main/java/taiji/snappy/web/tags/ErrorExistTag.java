/*
 * Conditional tag that includes its body only when the current action's page errors exist, the
 * list is non-empty, and hasError() reports true. Otherwise the body is skipped, and the page
 * always continues after the tag.
 */
package taiji.snappy.web.tags;

import javax.servlet.jsp.JspException;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.page.PageErrors;

public class ErrorExistTag  extends PageTag{
	private static final long serialVersionUID = 1L;
	
	public int doStartTag() throws JspException {
		PageErrors actionErrors=ActionLocal.getActionErrors();
		if(actionErrors!=null && actionErrors.size()>0 && actionErrors.hasError()){
			return EVAL_BODY_INCLUDE;
		}else{
			return SKIP_BODY;
		}
	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	@Override
	public void release() {
		super.release();
	}
}
