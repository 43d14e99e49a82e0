/*
 * Runs a chain of interceptors in front of an action method. Each call to invoke removes the first
 * remaining interceptor and passes this object to it, and that interceptor continues the chain by
 * calling invoke again; once the list is empty, the action method runs. Removing the interceptors
 * means one instance can drive its chain only once. Every accessor reads per-thread state from
 * ActionLocal, so ActionLocal.create must already have run on the calling thread.
 */
package taiji.snappy.web.action;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.page.PageErrors;
import taiji.snappy.web.page.PageMessages;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.utils.SnappyWebUtils;

/**
 * action拦截器执行链<br>
 *
 */
public class ActionInvocation {

	//拦截器列表
	private List<ActionInterceptor> interceptors = new ArrayList<ActionInterceptor>();
	
	//拦截器初始化
	public ActionInvocation(List<ActionInterceptor> interceptors){
		// Copies into this object's own list, so the removals in invoke leave the caller's list
		// untouched; a null list gives an empty chain.
		for(int i=0;interceptors!=null && i<interceptors.size();i++){
			this.interceptors.add(interceptors.get(i));
		}
	}
	
	//拦截器初始化
	public ActionInvocation(String[] interceptors){
		for(int i=0;interceptors!=null && i<interceptors.length;i++){
			// Interceptors are looked up as configured beans by name; an unknown name throws
			// SnappyWebException naming that bean.
			ActionInterceptor interceptor = (ActionInterceptor)SnappyWebConfiguration.getBean(interceptors[i]);
			if(interceptor==null){
				throw new SnappyWebException("bean \""+interceptors[i]+"\"未定义!");
			}
			this.interceptors.add(interceptor);
		}
	}
	
	/**
	 * 执行拦截
	 * @return String 拦截之后的结果
	 */
	public String invoke() throws Exception{
		if(interceptors.size()==0){
			//所有拦截器执行完成后调用action方法并返回结果
			Function function = this.getActionFunction().getFunction();
			String result = null;
			Object actionObject = this.getAction();
			if(actionObject!=null){
				// Uses the method name set on the current Function, with execute as the fallback.
				String methodName = CommonUtils.isNull(function.getMethod(),"execute");
				Method method = SnappyWebUtils.getMethod(actionObject.getClass(), methodName);
				if(method!=null){
					// Called with no arguments and cast to String; with no action object or no
					// matching method, the result is null.
					result = (String) method.invoke(actionObject);
				}
			}
			return result;
		}
		// remove(0) keeps the configured order and shrinks the list, so the final invoke reaches
		// the empty branch above.
		ActionInterceptor interceptor = interceptors.remove(0);
		return interceptor.interceptor(this);
	}
	
	/**
	 * 取action对象
	 * @return Object action对象
	 */
	public Object getAction(){
		return ActionLocal.getAction();
	}
	
	/**
	 * 取当前表现动作块
	 * @return ActionFunction 表现动作块
	 */
	public ActionFunction getActionFunction(){
		return ActionLocal.getActionFunction();
	}
	
	/**
	 * 取动作消息
	 * @return PageMessages 消息对象
	 */
	public PageMessages getActionMessages(){
		return ActionLocal.getActionMessages();
	}
	
	/**
	 * 取动作错误消息
	 * @return PageErrors 错误消息对象
	 */
	public PageErrors getActionErrors(){
		return ActionLocal.getActionErrors();
	}
	
	/**
	 * 取当前请求的参数值
	 * @return PageValues 参数对象
	 */
	public PageValues getValues(){
		return ActionLocal.getValues();
	}
	
	/**
	 * 取当前请求对象
	 * @return HttpServletRequest 当前请求对象
	 */
	public HttpServletRequest getRequest(){
		return ActionLocal.getRequest();
	}
	
	/**
	 * 取当前请求响应对象
	 * @return HttpServletResponse 当前请求响应对象
	 */
	public HttpServletResponse getResponse(){
		return ActionLocal.getResponse();
	}
}
