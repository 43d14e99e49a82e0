/*
 * Renders page errors from ActionLocal as HTML. An element with an id shows only the error
 * registered under that id, inside a span that is written even when no such error exists. An
 * element without an id lists every error, each prefixed with ">>> " and separated by line breaks,
 * or returns an empty string when there are none.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.page.PageError;
import taiji.snappy.web.page.PageErrors;
import taiji.snappy.web.widget.element.ElementCreator;

public class ErrorCreator extends ElementCreator {

	@Override
	public String getHtml(){
		PageErrors actionErrors = ActionLocal.getActionErrors();

		StringBuilder sb = new StringBuilder();
		String id = getElement().getId();
		if(id!=null && !id.trim().equals("")){
			sb.append("<span class=\"error\">");
			PageError error = actionErrors==null ? null : actionErrors.get(id);
			if(error!=null){
				sb.append(">>> ").append(error.getDescription());
			}
			sb.append("</span>");
			return sb.toString();
		}
		
		if(actionErrors!=null && actionErrors.size()>0){
			if(actionErrors==null || actionErrors.size()<=0) return "";
			sb.append("<span class=\"error\">");
			for(int i=0; actionErrors!=null && i<actionErrors.size(); i++){
				PageError actionError = actionErrors.get(i);
				if(i==actionErrors.size()-1){
					sb.append(">>> ").append(actionError.getDescription());	
				}else{
					sb.append(">>> ").append(actionError.getDescription()).append("<br>");
				}
			}
			
			sb.append("</span>");
			return sb.toString();
		}
		
		return "";
	}
}
