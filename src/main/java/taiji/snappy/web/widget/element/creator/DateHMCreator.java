/*
 * Date field whose values are formatted down to the minute.
 */
package taiji.snappy.web.widget.element.creator;

public class DateHMCreator extends DateCreator{
	public String getHtml(){
		return super.getHtml();
	}
	public String getFormat(){
		return "yyyy-MM-dd HH:mm";
	}
}
