/*
 * Keeps one request's state in a per-thread map under fixed string keys: the request, the
 * response, the parsed values, errors, messages, the current ActionFunction, the action object,
 * the client version, the exception, the page context, counters and attributes. The first create
 * call on a thread builds the map, later create calls only reset the context and the function, and
 * close drops it. Nearly every accessor throws SnappyWebException when create has not run on the
 * thread; setException instead does nothing. Several getters create their value on first use, so
 * callers get an object rather than null.
 */
package taiji.snappy.web.action;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import taiji.snappy.toolkit.common.NumberUtils;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.page.PageContext;
import taiji.snappy.web.page.PageErrors;
import taiji.snappy.web.page.PageMessages;
import taiji.snappy.web.page.PageValues;

/**
 * Action动作块公用方法<br>
 *
 */
public class ActionLocal {
	//变量 session线程参数
	private final static ThreadLocal<HashMap<String,Object>> session = new ThreadLocal<HashMap<String,Object>>();
	//常量 请求对象参数
	private static final String SERVLET_REQUEST = "request";
	//常量 请求响应对象参数
	private static final String SERVLET_RESPONSE = "response";
	//常量 请求参数对象
	private static final String SERVLET_VALUES = "values";
	//常量 错误消息串
	private static final String ACTION_ERRORS = "errors";
	//常量 提示消息串
	private static final String ACTION_MESSAGES = "messages";
	//常量 当前表现快
	private static final String ACTION_FUNCTION = "function";
	//常量 执行时错误
	private static final String ACTION_EXCEPTION = "exception";
	//常量 页面内容
	private static final String ACTION_CONTEXT = "context";
	//常量 对象
	private static final String ACTION_OBJECT = "object";
	//常量 序号
	private static final String ACTION_SEQUENCE = "sequence";
	//常量 当前表现序号
	private static final String ACTION_ELEMENT = "element";
	//常量 属性值
	private static final String ACTION_ATTRIBUTE = "attribute";
	//常量 版本
	private static final String ACTION_VERSION = "version";
	
	//action动作块初始化
	protected static void create(HttpServletRequest request,HttpServletResponse response){
		create(request,response,null);
	}

	//action动作块初始化
	protected static void create(HttpServletRequest request,HttpServletResponse response,Function function){
		// First call on this thread: PageValues is built from the request here, and errors and
		// messages start empty.
		if(session.get()==null){
			HashMap<String,Object> map = new HashMap<String,Object>();
			map.put(SERVLET_REQUEST, request);
			map.put(SERVLET_RESPONSE, response);
			map.put(SERVLET_VALUES, new PageValues(request));
			map.put(ACTION_ERRORS, new PageErrors());
			map.put(ACTION_MESSAGES, new PageMessages());
			//生成表现快
			if(function != null){
				map.put(ACTION_FUNCTION, new ActionFunction(function));
			}
			session.set(map);
		}else{
			// Repeated call on a thread that already has a map keeps the request, response,
			// values, errors, messages, attributes, counters and exception. Only the context is
			// cleared, so getActionContext builds a fresh one, and the function is replaced; with
			// no function given it is set to null, so getActionFunction will create an empty one.
			HashMap<String,Object> map = session.get();
			map.put(ACTION_CONTEXT, null);
			if(function != null){
				map.put(ACTION_FUNCTION, new ActionFunction(function));
			}else{
				map.put(ACTION_FUNCTION, null);
			}
		}		
	}
	
	/**
	 * 是否初始化
	 * @return boolean 初始化结果
	 */
	public static boolean isInitlized(){
		// True from create until close on this thread.
		if(session.get()==null){
			return false;
		}
		return true;
	}
	
	/**
	 * 设置表现快
	 * @param function 表现块
	 */
	protected static void setActionFunction(Function function){
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		// Always wraps the Function in a new ActionFunction, replacing any earlier wrapper.
		map.put(ACTION_FUNCTION, new ActionFunction(function));
	}
	
	//设置本次请求的执行类
	protected static void setAction(Object object){
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		map.put(ACTION_OBJECT, object);
	}

	/**
	 * 取请求响应对象
	 * @return HttpServletResponse 请求响应对象
	 */
	public static HttpServletResponse getResponse(){
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		return (HttpServletResponse) map.get(SERVLET_RESPONSE);
	}

	/**
	 * 取请求对象
	 * @return HttpServletRequest 请求对象
	 */
	public static HttpServletRequest getRequest(){
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		return (HttpServletRequest) map.get(SERVLET_REQUEST);
	}

	/**
	 * 取请求中参数值列表
	 * @return PageValues 参数对象
	 */
	public static PageValues getValues() {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		return (PageValues) map.get(SERVLET_VALUES);
	}

	/**
	 * 取错误消息
	 * @return PageErrors 错误消息管理
	 */
	public static PageErrors getActionErrors() {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		return (PageErrors)map.get(ACTION_ERRORS);
	}
	
	/**
	 * 取提示消息
	 * @return PageMessages 提示消息管理
	 */
	public static PageMessages getActionMessages() {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		return (PageMessages)map.get(ACTION_MESSAGES);
	}

	/**
	 * 取当前表现动作块,不存在时新建
	 * @return ActionFunction 表现动作块
	 */
	public static ActionFunction getActionFunction() {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		ActionFunction actionFunction = (ActionFunction)map.get(ACTION_FUNCTION);
		if(actionFunction==null){
			// Created on demand around an empty Function, so this getter never returns null once
			// the map exists.
			actionFunction = new ActionFunction(new Function());
			map.put(ACTION_FUNCTION, actionFunction);
		}
		return actionFunction;
	}
	
	/**
	 * 赋值
	 * @param name 名称
	 * @param object 变量
	 */
	@SuppressWarnings("unchecked")
	public static void setAttribute(String name,Object object) {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		// The attribute map is created on the first setAttribute; until then getAttribute returns
		// null for every name.
		Map<String,Object> attributes = (Map<String,Object>)map.get(ACTION_ATTRIBUTE);
		if(attributes==null){
			attributes = new HashMap<String,Object>();
			map.put(ACTION_ATTRIBUTE, attributes);
		}
		attributes.put(name, object);
	}
	
	/**
	 * 取值
	 * @param name 名称
	 * @return Object 对象
	 */
	@SuppressWarnings("unchecked")
	public static Object getAttribute(String name) {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		Map<String,Object> attributes = (Map<String,Object>)map.get(ACTION_ATTRIBUTE);
		if(attributes!=null){
			return attributes.get(name);
		}
		return null;
	}
	
	/**
	 * 取本次请求执行类
	 * @return Object 本次请求执行类
	 */
	public static Object getAction(){
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		return map.get(ACTION_OBJECT);
	}
	
	//设置当前客户端版本
	protected static void setVersion(double version) {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		map.put(ACTION_VERSION, version);
	}
	
	/**
	 * 取客户端版本
	 * @return double 版本号
	 */
	public static double getVersion() {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		// Precondition: setVersion must have run on this thread, because a missing entry cannot be
		// unboxed to double.
		return (Double) map.get(ACTION_VERSION);
	}

	/**
	 * 取执行的错误
	 * @return Throwable 错误对象
	 */
	public static Throwable getException() {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		return (Throwable)map.get(ACTION_EXCEPTION);
	}
	
	//设置执行错误
	protected static void setException(Throwable e){
		HashMap<String,Object> map = session.get();
		// Unlike the other setters this does not throw when the map is absent, so it can be called
		// from error handling after close.
		if(map != null){
			map.put(ACTION_EXCEPTION, e);
		}
	}

	/**
	 * 取动作内容
	 * @return PageContext action内容
	 */
	public static PageContext getActionContext() {
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		// Created on first use; create's second branch clears it so the next request gets a new
		// one.
		PageContext actionContext = (PageContext) map.get(ACTION_CONTEXT);
		if(actionContext == null){
			actionContext = new PageContext();
			map.put(ACTION_CONTEXT, actionContext);
		}
		return actionContext;
	}

	/**
	 * 取消息序列从1开始
	 * @param id ID标识
	 * @return int 序列从1开始取动作计数
	 */
	public static int getSequence(String id) {
		return getSequence(id,1);
	}

	/**
	 * 取消息序列从1开始
	 * @param id ID标识
	 * @param format 格式
	 * @return String 返回循环号
	 */
	public static String getSequence(String id,String format) {
		// Counts from 1, then formats the number with NumberUtils.
		return NumberUtils.format(getSequence(id,1),format);
	}

	/**
	 * 取消息序列
	 * @param id ID
	 * @param start 起始数字
	 * @return int 动作计数
	 */
	@SuppressWarnings("unchecked")
	public static int getSequence(String id, int start) {
		Map<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		Map<String,Integer> sequence = (Map<String,Integer>)map.get(ACTION_SEQUENCE);
		if(sequence == null){
			sequence = new HashMap<String,Integer>();
			map.put(ACTION_SEQUENCE, sequence);
		}
		Integer integer = null;
		// The first call for an id stores and returns start; each later call returns the stored
		// value plus one, whatever start is passed. Example: getSequence("row",5) gives 5, then
		// getSequence("row") gives 6.
		if(sequence.containsKey(id)){
			integer = sequence.get(id);
			integer = new Integer(integer + 1);
			sequence.put(id, integer);
			return integer;
		}else{
			sequence.put(id, new Integer(start));
			return start;
		}
	}

	/**
	 * 取消息序列
	 * @param id ID标识
	 * @param start 起始数字
	 * @param format 格式
	 * @return String 返回循环号
	 */
	public static String getSequence(String id, int start, String format) {
		return NumberUtils.format(getSequence(id,start),format);
	}
	
	/**
	 * 设置当前值列表
	 * @param values 值列表
	 */
	public static void setCurrentValues(PageValues values) {
		// Copies the raw values out of the given PageValues into the context; values must not be
		// null.
		getActionContext().val = values.getValues();
	}

	/**
	 * 设置当前宏参数值
	 * @param values 值列表
	 */
	public static void setCurrentMacroValues(PageValues values) {
		if(values==null){
			getActionContext().mv = null;
		}else{
			// A null argument clears the stored macro values, so getCurrentMacroValues returns
			// null again.
			getActionContext().mv = values.getValues();
		}
	}
	
	/**
	 * 取当前宏参数值
	 * @return PageValues 值列表
	 */
	public static PageValues getCurrentMacroValues() {
		if(getActionContext().mv==null){
			return null;
		}
		// Builds a new PageValues around the stored raw values on each call.
		return new PageValues(getActionContext().mv);
	}

	/**
	 * 记录当前表现元素出现次数
	 * @param name 元素ID
	 */
	@SuppressWarnings("unchecked")
	public static void setElement(String name){
		if(name==null){
			return ;
		}
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		// Per-name counter of how often an element has been rendered: the first setElement("a")
		// stores 1 and the second stores 2.
		Map<String,Integer> elementTimes = (Map<String,Integer>)map.get(ACTION_ELEMENT);
		if(elementTimes==null){
			elementTimes = new HashMap<String,Integer>();
			map.put(ACTION_ELEMENT, elementTimes);
		}
		if(elementTimes.containsKey(name)){
			elementTimes.put(name, elementTimes.get(name)+1);
		}else{
			elementTimes.put(name, 1);
		}
	}

	/**
	 * 取当前表现元素出现次数
	 * @param name 元素ID
	 * @return int 取本次序号
	 */
	@SuppressWarnings("unchecked")
	public static int getElementAppearTimes(String name) {
		// A null name, or a name never recorded, reports 1, the same as one recorded appearance.
		if(name==null){
			return 1;
		}
		HashMap<String,Object> map = session.get();
		if(map == null){
			throw new SnappyWebException("session doesn't initialization!");
		}
		Map<String,Integer> elementTimes = (Map<String,Integer>)map.get(ACTION_ELEMENT);
		if(elementTimes!=null && elementTimes.containsKey(name)){
			return elementTimes.get(name);
		}else{
			return 1;
		}
	}
	
	//本次更新结束处理
	protected static void close(){
		// Drops the whole map; without this a later request on the same thread would reuse this
		// request's map, because create keeps any map it finds.
		session.set(null);
	}
	
}
