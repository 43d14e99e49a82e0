/*
 * JSP tag that gathers its dynamic attributes into an Element of this tag's type and prints that
 * element's generated HTML at the end tag. setDynamicAttribute builds the Element lazily on the
 * first attribute, using the type a subclass constructor has already set. doEndTag renders it with
 * the values from ActionLocal and then drops it, so a reused tag instance starts with no Element.
 */
package taiji.snappy.web.tags.element;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.DynamicAttributes;

import org.apache.commons.beanutils.PropertyUtils;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.tags.PageTag;
import taiji.snappy.web.widget.element.ElementCreatorUtil;

public class PageElementTag extends PageTag implements DynamicAttributes {
	private static final long serialVersionUID = 1L;
	private Element element = null;
	private String type = null;
	
	/**
	 * The body is buffered here and then skipped by doAfterBody, and no code here prints it, so
	 * only the generated HTML reaches the page.
	 */
	public int doStartTag() throws JspException {
		return EVAL_BODY_BUFFERED;
	}
	
	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}
	
	public int doEndTag() throws JspException {
		try{
			print(ElementCreatorUtil.generateHtml(pageContext,
					this.element, ActionLocal.getValues()));
		}catch(Exception e){
			throw new JspException(e.getMessage(),e);
		}finally{
			// Cleared even when rendering throws, so the next use of this instance never sees a
			// previous tag's attributes.
			element = null;
		}
		return EVAL_PAGE;
	}
	
	public void release(){
		super.release();
	}
	
	public void setDynamicAttribute(String uri, String name, Object value)
    throws JspException {
        try{
        	if(element==null)element = new Element(this.getType());
        	PropertyUtils.setProperty(element, name, value);
		}catch(NoSuchMethodException e){
			// no bean property of that name: keep it as a generic property; a null value sets none,
			// as a null bean property does
			if(value!=null)element.setProperty(name, value.toString());
		} catch(Exception e){
			throw new JspException(e.getMessage());
		}
    }
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
