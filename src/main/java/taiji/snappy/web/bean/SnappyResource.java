/*
 * Immutable record of one loaded resource: its id, the loaded object, the resource string and its
 * type. The three-argument constructor gives type 0.
 */
package taiji.snappy.web.bean;

/**
 * 已加载的资源: 模块(类型 0)保存模块对象,宏(类型 1)保存序列化后的字节
 */
public class SnappyResource {
	private String id = null;
	private Object object = null;
	private String resource = null;
	private int type = 0;

	public SnappyResource(String id, Object object, String resource) {
		this(id, object, resource, 0);
	}

	public SnappyResource(String id, Object object, String resource, int type) {
		this.id = id;
		this.object = object;
		this.resource = resource;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public Object getObject() {
		return object;
	}

	public String getResource() {
		return resource;
	}

	public int getType() {
		return type;
	}
}
