/*
 * Draws the not-yet-drawn widgets of one form of the current action's function, skipping widgets
 * whose ids appear in the pipe-separated excludes. getForm picks the function's default form when
 * no id is set and the named form otherwise. Nothing is drawn when no form is found, and no form
 * element is written, unlike FormTag.
 */
package taiji.snappy.web.tags;

import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.model.Form;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.model.Widget;

public class FormAreaTag  extends PageTag{
	private static final Log log=LogFactory.getLog(FormAreaTag.class);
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

	public int doStartTag() throws JspException {
		return EVAL_BODY_BUFFERED ;
	}

	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		try{
			Form form=getForm();
			if(form!=null){
				String[] arrayExcludes=null;
				if(excludes!=null){
					// Escaped because split takes a regex; "a|b" yields two ids to skip.
					arrayExcludes=excludes.split("\\|");
				}
				List<Widget> widgets=form.getWidgets();
				for(int i=0;widgets!=null && i<widgets.size();i++){
					Widget widget=widgets.get(i);
					// A widget with a null id is never excluded.
					if(widget.getId()==null || arrayExcludes==null || ArrayUtils.indexOf(arrayExcludes,widget.getId())==-1){
						// Skips widgets already drawn, so none is output twice.
						if(!widget.isDrawn()){
							drawWidget(widget,ActionLocal.getValues());
						}
					}
				}
			}
			return EVAL_PAGE;
		}catch(Exception e){
			log.error(e,e);
			throw new JspException(e);
		}
	}
	
	protected Form getForm(){
		Function function=getActionFunction();
		Form form=null;
		if(id==null){
			form=function.getForm();			
		}else{
			form=function.getForm(id);
		}
		return form;
	}

	@Override
	public void release() {
		super.release();
		// Clears id so a later use of this handler doesn't carry the previous form id.
		id=null;
	}
}
