/*
 * Holds one action definition: id, name, input, role and an output mode. The output defaults to
 * forward, and the constants name the other modes, which write the input directly as text, XML or
 * JSON. String getters other than getOutput pass the stored value through the inherited parse
 * before returning it.
 */
package taiji.snappy.web.model;

public class Action extends Base{

	/** 序列化 **/
	private static final long serialVersionUID = 1L;
	
	/** 输出转发INPUT定义的URL **/
	public static final String OUTPUT_FORWARD = "forward";
	/** 输出文本数据，该标示将直接输出INPUT变量所传递参数 **/
	public static final String OUTPUT_TEXT_DATA = "text";
	/** 输出XML数据，该标示将直接输出INPUT变量所传递参数 **/
	public static final String OUTPUT_XML_DATA = "xml";
	/** 输出JSON数据，该标示将直接输出INPUT变量所传递参数 **/
	public static final String OUTPUT_JSON_DATA = "json";
    
	/** 标识**/
	private String id = null;
	/** 名称**/
	private String name = null;
	/** 输入参数**/
	private String input = null; 
	/** 输出参数**/
	private String output = OUTPUT_FORWARD; 
	/** 角色**/
	private String role = null;	
	
	public String getId() {
		return parse(id);
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return parse(name);
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getInput() {
		return parse(input);
	}
	public void setInput(String input) {
		this.input = input;
	}
	public String getRole() {
		return parse(role);
	}
	public void setRole(String role) {
		this.role = role;
	}
	public String getOutput() {
		// Returned as stored, without parse.
		return output;
	}
	public void setOutput(String output) {
		this.output = output;
	}
}
