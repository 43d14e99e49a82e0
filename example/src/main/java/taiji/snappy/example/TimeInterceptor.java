/*
 * Wraps each action call and logs the function name with the elapsed wall-clock milliseconds,
 * passing the action's result through unchanged.
 */
package taiji.snappy.example;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.action.ActionInterceptor;
import taiji.snappy.web.action.ActionInvocation;

/**
 * 拦截器: 记录每个功能的执行时间
 */
public class TimeInterceptor extends ActionInterceptor {
	private static final Log log = LogFactory.getLog(TimeInterceptor.class);

	@Override
	public String interceptor(ActionInvocation invoke) throws Exception {
		long start = System.currentTimeMillis();
		// If the call throws, nothing is logged and the exception propagates.
		String result = invoke.invoke();
		log.info(invoke.getActionFunction().getFunction().getName() + " 用时 " + (System.currentTimeMillis() - start) + "ms");
		return result;
	}
}
