/*
 * Collects text in a StringBuilder and writes it to a JSP writer, optionally framed by a header
 * line before it and a footer line after it; the append methods return the same instance so calls
 * can be chained.
 */
package taiji.snappy.web.script;

import java.io.IOException;

import javax.servlet.jsp.JspWriter;

public class Appender {
	/**
	 * Public, so callers can also write to or read the buffer directly; write() sends whatever it
	 * holds at that moment.
	 */
	public StringBuilder builder=new StringBuilder();
	private String header=null;
	private String footer=null;
	public Appender(){
	}
	public Appender(String header,String footer){
		this.header=header;
		this.footer=footer;
	}
	
	public Appender append(String data){
		builder.append(data);
		return this;
	}
	
	public Appender appendln(String data){
		builder.append(data).append("\n");
		return this;
	}

	public Appender appendln(){
		builder.append("\n");
		return this;		
	}
	
	/**
	 * @return the header
	 */
	public String getHeader() {
		return header;
	}
	/**
	 * @param header the header to set
	 */
	public void setHeader(String header) {
		this.header = header;
	}
	/**
	 * @return the footer
	 */
	public String getFooter() {
		return footer;
	}
	/**
	 * @param footer the footer to set
	 */
	public void setFooter(String footer) {
		this.footer = footer;
	}

	/**
	 * Each part goes out through println, so a line separator follows it, and a null header or
	 * footer is left out; for example, content "a();" with header "$(function(){" and footer "})"
	 * prints as three lines.
	 */
	public void write(JspWriter writer) throws IOException {
		if(header!=null){
			writer.println(header);
		}
		writer.println(builder.toString());
		if(footer!=null){
			writer.println(footer);
		}
	}

}
