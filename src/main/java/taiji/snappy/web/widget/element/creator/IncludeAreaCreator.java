/*
 * Draws another widget in place of this element. It looks up a declared widget by the element's
 * id, falls back to an area with that id, and hands whichever it finds to a FormAreaCreator bound
 * to the same page context.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.web.model.Widget;
import taiji.snappy.web.widget.area.FormAreaCreator;
import taiji.snappy.web.widget.element.ElementCreator;

public class IncludeAreaCreator extends ElementCreator {

	@Override
	public String getHtml() {
		Widget widget = this.getFunction().getDeclareWidget(this.getElement().getId());
		if (widget == null) {
			widget = getFunction().getArea(this.getElement().getId());
			if (widget != null) {
				new FormAreaCreator(getPageContext()).drawWidget(widget, getValues());
			}
		} else {
			new FormAreaCreator(getPageContext()).drawWidget(widget, getValues());
		}
		// The returned string is always empty; any output comes from drawWidget, whose return
		// value is not used.
		return "";
	}

}
