/*
 * Reads the throwable stored for the current action and renders it at the end of the tag, ignoring
 * the tag body. The type attribute chooses the stack-trace branch or the description branch, and
 * the description branch looks up the exception resources held by SnappyWebConfiguration.
 */
package taiji.snappy.web.tags;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import javax.servlet.jsp.JspException;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.bean.ExceptionResource;
import taiji.snappy.web.config.SnappyWebConfiguration;

/**
 * Shows the current action's exception. With type "detail" it prints the escaped stack trace, or
 * nothing when there is no exception. With any other type it prints a configured description or a
 * fixed fallback text.
 */
public class ExceptionTag  extends PageTag{
	private static final Log log=LogFactory.getLog(ExceptionTag.class);
	private static final long serialVersionUID = 1L;
	
	private String type;
	
	public int doStartTag() throws JspException {
		return EVAL_BODY_BUFFERED ;
	}

	public int doAfterBody() throws JspException {
		return SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		try{
			String description=null;
			Throwable exception=ActionLocal.getException();
			// The comparison is case-sensitive; null or any value other than exactly "detail"
			// takes the description branch.
			if(getType()!=null && getType().equals("detail")){
				StringWriter sw=new StringWriter();
				PrintWriter writer=new PrintWriter(sw);
				try{
					if(exception!=null){
						// The trace is rendered into a StringWriter and escaped as a whole, so
						// angle brackets in messages or class names don't become markup.
						exception.printStackTrace(writer);
						println(StringEscapeUtils.escapeHtml(sw.toString()));
					}
				}finally{
					sw.close();
					writer.close();
				}					
			}else{
				if(exception!=null){
					// Matching uses the exact runtime class name, so a subclass of a configured
					// exception does not match its entry.
					String name=exception.getClass().getName();
					List<ExceptionResource> exceptionResources=SnappyWebConfiguration.getConfiguration().getExceptionResources();
					for(int i=0;exceptionResources!=null && i<exceptionResources.size();i++){
						ExceptionResource exceptionResource=exceptionResources.get(i);
						// The loop has no break, so when several resources share a name, the last
						// one's description is used.
						if(exceptionResource.getName().equals(name)){
							description=exceptionResource.getDescription();
						}
					}
				}
				if(description==null){
					// An exception with no message gets the same text as no exception; otherwise
					// the escaped message is appended in brackets, so "a<b" becomes "[a&lt;b]".
					if(exception==null || exception.getMessage()==null){
						description="系统发生错误";
					}else{
						description="系统发生错误["+StringEscapeUtils.escapeHtml(exception.getMessage())+"]";
					}
				}
				print(description);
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
	
	
}
