/*
 * Conditional tag that includes its body only when the current function's head setting converts to
 * true through SnappyWebUtils.toBool; the page always continues after it.
 */
package taiji.snappy.web.tags;

import javax.servlet.jsp.JspException;

import taiji.snappy.web.model.Function;
import taiji.snappy.web.utils.SnappyWebUtils;

public class HeadExistTag  extends PageTag{
	private static final long serialVersionUID = 1L;
	
	public int doStartTag() throws JspException {
		Function function=getActionFunction();
		if(SnappyWebUtils.toBool(function.getHead())){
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
		id=null;
	}
}
