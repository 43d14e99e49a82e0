package taiji.snappy.web;

import taiji.snappy.web.action.ActionServlet;
import taiji.snappy.web.exception.SnappyWebException;

/**
 * action块环境监听器<br>
 *
 */
public interface WebContextListener{

	/**
	 * 初始化之前执行
	 * @param servlet 当前servlet
	 */
	public void beforeInitlization(ActionServlet servlet);
	
	/**
	 * 初始化完成后执行
	 * @param servlet 当前servlet
	 */
	public void afterInitlization(ActionServlet servlet);
	
	/**
	 * 执行前执行以保障每次执行前所做的逻辑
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
