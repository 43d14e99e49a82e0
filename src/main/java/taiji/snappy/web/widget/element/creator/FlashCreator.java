/*
 * Embeds a Flash movie through the SWFObject script, with a message span as the fallback. getHtml
 * registers the swfobject.js dependency and writes the span with the element's id and display
 * attributes. It then adds a script to the function appender that, on DOM ready, builds an
 * SWFObject from the element's src and writes it into the element with that id. Width, height,
 * player version, background colour and window mode come from element properties, with defaults.
 */
package taiji.snappy.web.widget.element.creator;

import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.script.Appender;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.script.ScriptLib;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.widget.element.ElementCreator;

public class FlashCreator extends ElementCreator{

	@Override
	public String getHtml(){
		ScriptLib.depend("/js/swfobject.js");
		
		StringBuffer sb = new StringBuffer();
		sb.append("<span ").append(getIdProperty()).append(" ").append(getDisplayProperty()).append(">");
		
		String flashInstallFile = SnappyWebConfiguration.getProperty("snappy.web.flash.install.file");
		// Without a configured installer file, only the message is shown. Otherwise a download
		// link to the installer file in the web application is added.
		if(flashInstallFile==null || flashInstallFile.length()==0){
			sb.append("图表无法显示！因为你没有安装Flash插件！");
		}else{
			String downloadLink = SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(),flashInstallFile);
			sb.append("图表无法显示！因为你没有安装Flash插件，请先<a href=\""+downloadLink+"\">下载</a>安装");
		}
		
		sb.append("</span>");
		
		//gen script
		Appender appender = ScriptAppender.getAppender(ScriptAppender.FUNCTION);
		// Any failure while building the script is turned into a SnappyWebException.
		try {
			generateScript(appender,getElement());
		} catch (Exception e) {
			throw new SnappyWebException("the error is in generate chart script(ChartBuilder)!");
		}
		
		return sb.toString();
	}
	
	private void generateScript(Appender appender, Element element) throws Exception{
		StringBuffer sb = new StringBuffer();
		
		// The src is turned into a resource URL through the current request.
		String flashUrl = SnappyWebUtils.getResourceUrl(ActionLocal.getRequest(),getElement().getSrc());
		
		sb.append("$(function(){").append("\n");
		// The movie object's id is the element id plus "_swf"; width and height default to 100%,
		// the version to 8 and the background to white.
		sb.append("var so = new SWFObject(\"").append(flashUrl).append("\"")
			.append(",\"").append(getElement().getId()).append("_swf\"")
			.append(",\"").append(getElement().getProperty("width","100%")).append("\"")
			.append(",\"").append(getElement().getProperty("height","100%")).append("\"")
			.append(",\"").append(getElement().getProperty("version","8")).append("\"")
			.append(",\"").append(getElement().getProperty("bgcolor","#FFFFFF")).append("\");")
		.append("\n");
		
		// The vmode value, "transparent" by default, is passed to the movie as wmode.
		sb.append("so.addParam(\"wmode\",\"" + getElement().getProperty("vmode","transparent") + "\");").append("\n");
		// so.write fills the element with that id, so the fallback message is replaced when the
		// movie can be shown.
		sb.append("so.write(\""+element.getId()+"\");").append("\n");

		
		sb.append("});");
		appender.append(sb.toString()).appendln();
	}
}
