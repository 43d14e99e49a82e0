/*
 * Repeats its body over the items of a value looked up by name, or a property of it, and exposes
 * each item as a page attribute named by id along with a 1-based position and a has-next flag.
 * doStartTag builds the iterator and takes the first item, doAfterBody takes each next item until
 * none are left, and doEndTag writes the buffered body output to the enclosing writer.
 */
package taiji.snappy.web.tags;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.utils.SnappyWebUtils;

public class IteratorTag extends PageTag {
	private static final Log log=LogFactory.getLog(IteratorTag.class);
	private static final long serialVersionUID = 1L;
	String id = null;
	String name = null;
	String property = null;
	/**
	 * Non-null only during a loop; nextObject resets it when exhausted, and doStartTag builds a
	 * new one only when it is null.
	 */
	Iterator<?> iterator = null;
	int index=0;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public int doStartTag() throws JspException {
		try{
			if (iterator == null) {
				index=0;
				Object valueObject=SnappyWebUtils.getValueObject(pageContext,getName());
				// When property is given, it is read from the named object through PropertyUtils.
				// On failure, the JspException carries the cause.
				if(valueObject!=null && getProperty()!=null && getProperty().length()>0){
					try {
						valueObject=PropertyUtils.getProperty(valueObject,getProperty());
					} catch (Exception e) {
						throw new JspException(e.getMessage(), e);
					} 					
				}
				// Maps yield their values, not keys; any other type, such as an array or a String,
				// leaves the iterator null, so the body is skipped.
				if (valueObject == null) {
					return SKIP_BODY;
				} else if (valueObject instanceof Iterator) {
					iterator = (Iterator<?>) valueObject;
				} else if (valueObject instanceof List) {
					List<?> list = (List<?>) valueObject;
					iterator = list.iterator();
				} else if (valueObject instanceof Map) {
					Map<?, ?> map = (Map<?, ?>) valueObject;
					iterator = map.values().iterator();
				} else if (valueObject instanceof Dictionary) {
					Dictionary dictionary = (Dictionary) valueObject;
					iterator = dictionary.iterator();
				}
			}
			if (iterator == null)
				return SKIP_BODY;
			return nextObject();
		}catch(Exception e){
			log.error(e,e);
			throw new JspException(e);
		}
	}

	public int doAfterBody() throws JspTagException {
		if (iterator == null)
			return EVAL_PAGE;
		return nextObject();
	}

	public int doEndTag() throws JspException {
		try {
			if (bodyContent != null) {
				// Output from every EVAL_BODY_AGAIN pass collects in bodyContent and is written
				// out and cleared here.
				bodyContent.writeOut(bodyContent.getEnclosingWriter());
				bodyContent.clear();
			}
		} catch (Exception ioe) {
		}
		return EVAL_PAGE;
	}

	protected int nextObject() throws JspTagException {
		if (iterator.hasNext()) {
			index++;
			// For [a,b]: pass one sets id=a, index 1, hasNext true; pass two sets id=b, index 2,
			// hasNext false; the third call nulls the iterator and returns SKIP_BODY.
			pageContext.setAttribute(getId(), iterator.next(), PageContext.PAGE_SCOPE);
			pageContext.setAttribute(getId()+"_index", Integer.valueOf(index), PageContext.PAGE_SCOPE);
			// hasNext is read after next(), so it tells whether another item follows the one just
			// exposed.
			pageContext.setAttribute(getId()+"_hasNext", iterator.hasNext(), PageContext.PAGE_SCOPE);
			return EVAL_BODY_AGAIN;
		} else {
			iterator = null;
			return SKIP_BODY;
		}
	}

	public void release() {
		name = null;
		id = null;
		property = null;
		iterator = null;
		super.release();
	}
}
