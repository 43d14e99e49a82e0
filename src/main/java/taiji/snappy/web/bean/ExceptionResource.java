/*
 * Immutable entry from the exceptions configuration that maps an exception class name to a
 * description and the page to show for it.
 */
package taiji.snappy.web.bean;

/**
 * 异常引导配置: 异常类名、描述和引导的页面
 */
public class ExceptionResource {
	private String name = null;
	private String description = null;
	private String url = null;

	public ExceptionResource(String name, String description, String url) {
		this.name = name;
		this.description = description;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}
}
