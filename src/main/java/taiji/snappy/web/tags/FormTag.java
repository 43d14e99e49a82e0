/*
 * Extends the form-defining tag so that, besides the opening and closing form markup, it draws the
 * form's not-yet-drawn widgets at the end of the body, skipping ids listed in the pipe-separated
 * excludes.
 */
package taiji.snappy.web.tags;

import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.model.Form;
import taiji.snappy.web.model.Widget;

public class FormTag  extends FormDefineTag{
	private static final Log log=LogFactory.getLog(FormTag.class);
	private static final long serialVersionUID = 1L;
	private String excludes=null;
	
	public String getExcludes() {
		return excludes;
	}

	public void setExcludes(String excludes) {
		this.excludes = excludes;
	}

	public int doStartTag() throws JspException {
		return super.doStartTag();
	}

	/**
	 * Widgets are drawn before super.doEndTag, so they appear after the body output and before the
	 * closing form tag.
	 */
	public int doEndTag() throws JspException {
		try{
			Form form=getForm();
			if(form!=null){
				String[] arrayExcludes=null;
				if(excludes!=null){
					arrayExcludes=excludes.split("\\|");
				}
				List<Widget> widgets=form.getWidgets();
				for(int i=0;widgets!=null && i<widgets.size();i++){
					Widget widget=widgets.get(i);
					// Widgets with a null id are always considered; excludes "a|b" skips only a
					// and b.
					if(widget.getId()==null || arrayExcludes==null || ArrayUtils.indexOf(arrayExcludes,widget.getId())==-1){
						if(!widget.isDrawn()){
							drawWidget(widget,ActionLocal.getValues());
						}
					}
				}
			}

		}catch(Exception e){
			log.error(e,e);
			throw new JspException(e);			
		}
		return super.doEndTag();
	}

	@Override
	public void release() {
		super.release();
	}
}
