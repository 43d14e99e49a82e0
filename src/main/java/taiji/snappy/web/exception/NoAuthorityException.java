/*
 * Unchecked failure for a missing permission, always carrying the fixed message "没有访问权限".
 */
package taiji.snappy.web.exception;

/**
 * 无访问权限异常,由配置中的 exceptions 按类名引导到提示页面
 */
public class NoAuthorityException extends SnappyWebException {

	private static final long serialVersionUID = 1L;

	/**
	 * 构造器
	 */
	public NoAuthorityException() {
		super("没有访问权限");
	}
}
