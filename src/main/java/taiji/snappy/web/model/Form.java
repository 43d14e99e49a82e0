/*
 * Models a form as an Area of type "form" with submit settings: name, attachment-stream flag,
 * validate flag, method, target, and onsubmit and onreset scripts. Each getter passes its stored
 * value through the inherited parse, and the name falls back to the widget id.
 */
package taiji.snappy.web.model;

/**
 * 页面定义的表单属性
 * 
 */
public class Form extends Area {

	/** 序列化 **/
	private static final long serialVersionUID = 1L;

	/** 表单名称 **/
	private String name = null;

	/** 是否处理上传附件 **/
	private String stream = "false";

	/** 在提交表单之前验证表单字段 **/
	private String validate = "1";

	/** 提交方式 **/
	private String method = null;

	/** 执行目标 **/
	private String target = null;

	/** 在提交之前的脚本 **/
	private String onsubmit = null;

	/** 在重置之前执行的脚本 **/
	private String onreset = null;

	/**
	 * 构造器
	 */
	public Form() {
		super("form");
	}

	/**
	 * 是否处理上传附件
	 * 
	 * @return
	 */
	public String getStream() {
		return parse(stream);
	}

	public void setStream(String stream) {
		this.stream = stream;
	}

	/**
	 * 在提交表单之前验证表单字段
	 * 
	 * @return
	 */
	public String getValidate() {
		// Defaults to "1", whereas Element's validate flag defaults to "true".
		return parse(validate);
	}

	public void setValidate(String validate) {
		this.validate = validate;
	}

	/**
	 * 提交方式
	 * 
	 * @return
	 */
	public String getMethod() {
		return parse(method);
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * 执行目标
	 * 
	 * @return
	 */
	public String getTarget() {
		return parse(target);
	}

	public void setTarget(String target) {
		this.target = target;
	}

	/**
	 * 在提交之前的脚本
	 * 
	 * @return
	 */
	public String getOnsubmit() {
		return parse(onsubmit);
	}

	public void setOnsubmit(String onsubmit) {
		this.onsubmit = onsubmit;
	}

	/**
	 * 在重置之前执行的脚本
	 * 
	 * @return
	 */
	public String getOnreset() {
		return parse(onreset);
	}

	public void setOnreset(String onreset) {
		this.onreset = onreset;
	}

	/**
	 * 获取name，未设置时返回ID
	 * 
	 * @return
	 */
	public String getName() {
		// A null or empty name yields getId(); only a non-empty name goes through parse.
		if ((name == null) || (name.length() == 0))
			return getId();
		else
			return parse(name);
	}

	public void setName(String name) {
		this.name = name;
	}

}
