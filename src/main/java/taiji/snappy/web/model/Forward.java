/*
 * Holds one forward target of an action: id, URL, redirect flag, extra parameters, delay and
 * content type. The defaults are no redirect, zero delay and "text/html". String getters other
 * than getType go through the inherited parse; delay and type are returned as stored.
 */
package taiji.snappy.web.model;

/**
 * 动作跳转
 *
 */
public class Forward extends Base{

	/** 模型版本标识 **/
	private static final long serialVersionUID = 1L;

	/** 跳转ID **/
	private String id = null;
	/** 跳转地址 **/
	private String url = null;
	/** 是否重定向地址 **/
	private String redirect = "false";
	/** 添加跳转的参数 **/
	private String parameters = null;
	/** 延迟跳转的时间 **/
	private int delay = 0;
	/** 跳转类型 **/
	private String type = "text/html";

	/**
	 * 获取跳转ID
	 * @return
	 */
	public String getId() {
		return parse(id);
	}

	/**
	 * 设置跳转ID
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return parse(url);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getRedirect() {
		return parse(redirect);
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	/**
	 * 获取参数
	 * @return
	 */
    public String getParameters() {
		return parse(parameters);
	}

	public void setParameters(String parameters) {
		this.parameters = parameters;
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
