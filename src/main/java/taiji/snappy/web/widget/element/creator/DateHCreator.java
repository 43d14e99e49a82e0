/*
 * Date field whose values are formatted down to the hour.
 */
package taiji.snappy.web.widget.element.creator;

public class DateHCreator extends DateCreator{
	public String getHtml(){
		return super.getHtml();
	}
	public String getFormat(){
		return "yyyy-MM-dd HH";
	}
}
