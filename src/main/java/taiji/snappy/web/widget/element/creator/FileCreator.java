/*
 * Renders a file-upload input and, in display-only mode, the name of the submitted file.
 * getControlHtml builds the input tag from the inherited attribute helpers, with the type set to
 * file and key and paste handlers that return false. getDisplayOnlyHtml reads whatever object the
 * values hold under the element's name. It shows the upload's file name, the first entry of an
 * array, or the object's string form, HTML-escaped.
 */
package taiji.snappy.web.widget.element.creator;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.lang.StringEscapeUtils;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class FileCreator extends ElementCreator {

	@Override
	public String getControlHtml() {
		StringBuffer sb = new StringBuffer();
		sb.append("<input ")
		.append(getTypeProperty())
		.append(getIdProperty())
		.append(getNameProperty())
		.append(getValueProperty())
		.append(getStyleClassProperty())
		.append(getStyleProperty())
		.append(getReadOnlyProperty())
		.append(getDisabledProperty())
		.append(getTitleProperty())
		.append(getExtendProperty())
		.append(SnappyWebUtils.getProperty("onKeyPress","return false"))
		.append(SnappyWebUtils.getProperty("onPaste","return false"))
		.append(getValidatorProperty())
		.append(">");
		return sb.toString();
	}

	@Override
	public String getDisplayOnlyHtml() {
		String value = "";
		Object object = getValues().getObject(getName());
		if(object!=null){
			if(object instanceof FileItem){
				FileItem item = (FileItem)object;
				value = item.getName();
			}else if(object instanceof FileItem[]){
				// Only the first of several uploaded files or strings is shown.
				FileItem item = ((FileItem[])object)[0];
				value = item.getName();
			}else if(object instanceof String[]){
				value = ((String[])object)[0];
			}else{
				value = object.toString();
			}
		}
		
		return StringEscapeUtils.escapeHtml(value);
	}
	
	
	@Override
	public String getTypeProperty(){
		return SnappyWebUtils.getProperty("type","file"); 
	}
	
	@Override
	public String getStyleClassProperty(){
		// Falls back to the "file" CSS class when the element sets none.
		return SnappyWebUtils.getProperty("class",CommonUtils.isNull(getElement().getProperty("class"),"file"));
	}
}
