/*
 * Declares a page model type that adds nothing to Base beyond a fixed serialization version.
 */
package taiji.snappy.web.model;

/**
 * 页面动作元素类
 */
public class Item extends Base
{
	private static final long serialVersionUID = 1;
}
