package taiji.snappy.web;

import taiji.snappy.web.action.ActionServlet;
import taiji.snappy.web.exception.SnappyWebException;

/**
 * action动作监视器<br>
 *
 */
public interface WebMonitor{

	/**
	 * 初始化
	 * @param servlet 当前servlet
	 */
	public void init(ActionServlet servlet);
	
	/**
	 * 执行前处理以保证项目需要的可靠性
	 */
	public void beforeAction() throws SnappyWebException;
	
	/**
	 * 执行之后处理以确认
	 */
	public void afterAction() throws SnappyWebException;
	
	/**
	 * 容器停止
	 */
	public void destory();
}
