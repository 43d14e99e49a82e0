/*
 * Date field whose values are formatted down to the second.
 */
package taiji.snappy.web.widget.element.creator;

public class DateHMSCreator extends DateCreator{
	public String getHtml(){
		return super.getHtml();
	}
	public String getFormat(){
		return "yyyy-MM-dd HH:mm:ss";
	}
}
