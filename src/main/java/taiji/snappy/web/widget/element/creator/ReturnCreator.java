/*
 * Adjusts a back button's caption, icon, link and visibility from the request and submitted
 * values, then lets GButtonCreator render it.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.web.action.ActionLocal;

public class ReturnCreator extends GButtonCreator{

	public String getControlHtml(){
		if(getElement().getValue()==null) getElement().setValue("返回");
		if(getElement().getProperty("icon")==null) getElement().setProperty("icon", "icon-back");

		// GET requests, or elements without a link, always go to gotoPreview().
		if(ActionLocal.getRequest().getMethod().equals("GET")||getElement().getLink()==null){
			getElement().setLink("javascript:gotoPreview()");
		}
		if(getValues().getObject("hideback")!=null) {
			getElement().setDisplay("false");
		}

		// This is checked last, so under dialog the caption and window.close() link override
		// anything set above.
		if(getValues().getObject("dialog")!=null){
			getElement().setValue("关闭");
			getElement().setLink("javascript:window.close()");
		}
		return super.getControlHtml();
	}

}
