/*
 * Wraps the tag body in an HTML form element for a form of the current action's function, and
 * queues a client-side validation call in the default script appender. doStartTag exposes the
 * form's validate setting as a page attribute, queues the script and writes the opening tag.
 * doEndTag writes the closing tag and removes the attribute. Both call getForm, so the form must
 * resolve the same way at start and end.
 */
package taiji.snappy.web.tags;

import javax.servlet.jsp.JspException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.model.Form;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.utils.SnappyWebUtils;

public class FormDefineTag  extends PageTag{
	private static final Log log=LogFactory.getLog(FormDefineTag.class);
	private static final long serialVersionUID = 1L;
	private String id=null;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public int doStartTag() throws JspException {
		try{
			Form form=getForm();
			if(form!=null){
				// The attribute exists only between start and end, so tags evaluated in the body
				// can read it.
				pageContext.setAttribute("taiji.snappy.web.form.validate", form.getValidate());
				// The default appender wraps its content in a document-ready callback, so the
				// validate call runs once the page has loaded.
				Appender appender=ScriptAppender.getAppender();
				generateScript(appender,form);
				StringBuffer sb=new StringBuffer();
				sb.append("<form ")
					.append(SnappyWebUtils.getProperty("id",form.getId()))
					.append(SnappyWebUtils.getProperty("name",form.getName()))
					.append(SnappyWebUtils.getProperty("action",SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(),SnappyWebUtils.getServletPath(ActionLocal.getRequest()))))
					.append(SnappyWebUtils.getProperty("method",form.getMethod(),"post"))
					.append(SnappyWebUtils.getProperty("target",form.getTarget()))
					.append(SnappyWebUtils.getProperty("onsubmit",form.getOnsubmit()))
					.append(SnappyWebUtils.getProperty("onreset",form.getOnreset()));
				// The multipart encoding is added only when the stream setting converts to true.
				boolean stream=SnappyWebUtils.toBool(form.getStream());
				if(stream){
					sb.append("enctype=\"multipart/form-data\"");
				}
				sb.append(">");
				println(sb.toString());
			}
			// The body is included even when no form is found; in that case no form markup is
			// written.
			return EVAL_BODY_INCLUDE ;
		}catch(Exception e){
			log.error(e,e);
			throw new JspException(e);
		}
	}

	@Override
	public int doEndTag() throws JspException {
		Form form=getForm();
		if(form!=null){
			println("</form>");
		}
		// Removed even when there was no form.
		pageContext.removeAttribute("taiji.snappy.web.form.validate");
		return EVAL_PAGE;
	}
	
	private void generateScript(Appender appender,Form form) {
		String name=form.getId();
		if(name==null || name.length()==0){
			name="form";
		}else{
			// The selector is "#id", or every form element when the id is empty or null.
			name="#"+name;
		}
		// For form "login" with validate "2", the call is "$('#login').groupMessageValidate();"
		// plus a newline; values other than "1", "2" or "3" add no script.
		if("1".equals(form.getValidate())){
			appender.append("$('"+name+"').alertMessageValidate();")
				.appendln();
		}else if("2".equals(form.getValidate())){
			appender.append("$('"+name+"').groupMessageValidate();")
				.appendln();			
		}else if("3".equals(form.getValidate())){
			appender.append("$('"+name+"').elementMessageValidate();")
				.appendln();			
		}		
	}

	@Override
	public void release() {
		super.release();
	}
}
