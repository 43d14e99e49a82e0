/*
 * Shows a per-id counter value from ActionLocal inside a span, optionally formatted, starting from
 * the element's value or 1.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.toolkit.common.NumberUtils;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.widget.element.ElementCreator;

public class SequenceCreator extends ElementCreator {

	public String getControlHtml(){
		String defaultValue = getValue();
		int value = 1;
		if(defaultValue!=null && !defaultValue.trim().equals("")){
			// A non-numeric default makes Integer.parseInt throw NumberFormatException.
			value = Integer.parseInt(defaultValue);
		}

		String id = getElement().getId();
		String format = getElement().getFormat();
		// The parsed default is the starting value passed to ActionLocal for this id.
		int sequence = ActionLocal.getSequence(id, value);

		String displayValue = "";
		if(format!=null && !format.trim().equals("")){
			displayValue = NumberUtils.format(sequence, format);
		} else {
			displayValue = String.valueOf(sequence);
		}

		return "<span id=\"" + id + "\" " + getDisplayProperty() + getTitleProperty() + getStyleClassProperty() + getStyleProperty() + ">" + 
		displayValue + "</span>";
	}
}
