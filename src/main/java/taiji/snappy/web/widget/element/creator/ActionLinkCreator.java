/*
 * Presets a link's label, tooltip and image placeholder from its actiontype (delete, modify or
 * detail) before the link creator renders it. The add type sets only the tooltip, plus the label
 * when actionvalue is given, and any other type renders the element unchanged.
 */
package taiji.snappy.web.widget.element.creator;

public class ActionLinkCreator extends LinkCreator {
	
	public String getHtml() {
		String actionType = getElement().getProperty("actiontype","");
		if(actionType.equals("delete")) {
			getElement().setValue("删除");
			getElement().setTitle("删除当前记录");
			getElement().setSrc("${res.deleteActionLinkImage}");
		}else if(actionType.equals("modify")) {
			getElement().setValue("修改");
			getElement().setTitle("修改当前记录");
			getElement().setSrc("${res.modifyActionLinkImage}");
		}else if(actionType.equals("detail")) {
			getElement().setValue("查看");
			getElement().setTitle("查看当前记录详细信息");
			getElement().setSrc("${res.viewActionLinkImage}");
		}else if(actionType.equals("add")) {
			if(getElement().getProperty("actionvalue")!=null)
				getElement().setValue(getElement().getProperty("actionvalue"));
			getElement().setTitle("添加一条记录");
		}	
		return super.getHtml();			
	}
}
