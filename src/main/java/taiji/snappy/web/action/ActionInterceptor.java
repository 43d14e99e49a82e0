package taiji.snappy.web.action;

/**
 * action执行拦截器<br>
 *
 */
public abstract class ActionInterceptor {
	
	/**
	 * 拦截器初始化
	 */
	public void init(){
		
	}
	
	/**
	 * 执行拦截
	 * @param invoke 执行action
	 * @return String 拦截之后的结果
	 */
	public abstract String interceptor(ActionInvocation invoke) throws Exception;
	
	/**
	 * 拦截器销毁
	 */
	public void destory(){
		
	}
}
