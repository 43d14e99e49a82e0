/*
 * Unchecked framework failure that carries a message, a cause or both, so callers can wrap checked
 * exceptions without declaring them.
 */
package taiji.snappy.web.exception;

/**
 * 框架运行异常,不需要声明捕获
 */
public class SnappyWebException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * 构造器
	 * 
	 * @param message 异常描述
	 */
	public SnappyWebException(String message) {
		super(message);
	}

	/**
	 * 构造器
	 * 
	 * @param cause 原始异常
	 */
	public SnappyWebException(Throwable cause) {
		super(cause);
	}

	/**
	 * 构造器
	 * 
	 * @param message 异常描述
	 * @param cause 原始异常
	 */
	public SnappyWebException(String message, Throwable cause) {
		super(message, cause);
	}
}
