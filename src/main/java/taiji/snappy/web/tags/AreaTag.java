/*
 * Draws the widgets of the current action's function that are not yet drawn, using the action's
 * values. Without id, it draws every view widget except those whose ids appear in the
 * pipe-separated excludes list. With id, it draws only that area.
 */
package taiji.snappy.web.tags;

import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.model.Area;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.model.Widget;

public class AreaTag  extends PageTag{
	private static final Log log=LogFactory.getLog(AreaTag.class);
	private static final long serialVersionUID = 1L;
	private String id=null;
	private String excludes=null;
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExcludes() {
		return excludes;
	}

	public void setExcludes(String excludes) {
		this.excludes = excludes;
	}

	/**
	 * The body is buffered and evaluated once, then doAfterBody stops; doEndTag does not write
	 * that buffer, so output comes from drawWidget.
	 */
	public int doStartTag() throws JspException {
		return EVAL_BODY_BUFFERED ;
	}

	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		try{
			Function function=getActionFunction();
			if(id==null){
				String[] arrayExcludes=null;
				if(excludes!=null){
					// The pipe is escaped because split takes a regex; "a|b" becomes ["a","b"].
					arrayExcludes=excludes.split("\\|");
				}				
				List<Widget> widgets=function.getViewWidgets();
				for(int i=0;widgets!=null && i<widgets.size();i++){
					Widget widget=widgets.get(i);
					// A widget with no id can't be excluded; with excludes "a|b", widget "b" is
					// skipped and widget "c" is drawn.
					if(widget.getId()==null || arrayExcludes==null || ArrayUtils.indexOf(arrayExcludes,widget.getId())==-1){
						// Widgets already marked drawn, for example by an earlier tag, are not
						// output a second time.
						if(!widget.isDrawn()){
							drawWidget(widget,ActionLocal.getValues());
						}
					}
				}
			}else{
				Area area=function.getArea(id);
				// An unknown area id draws nothing.
				if(area!=null && !area.isDrawn()){
					drawWidget(area,ActionLocal.getValues());
				}
			}
			return EVAL_PAGE;
		}catch(Exception e){
			// Logged, then rethrown wrapped so the container sees the failure.
			log.error(e,e);
			throw new JspException(e);
		}
	}

	@Override
	public void release() {
		super.release();
		id=null;
	}
}
