/*
 * Front controller that answers every GET and POST: it loads the framework configuration once in
 * init, then for each request parses the servlet path into a module id and a function id, checks
 * roles, prepares the module's bean, runs it through an interceptor chain or by reflection, and
 * renders the result as a forward or redirect, a FreeMarker page, XML, JSON or plain text.
 * Per-request state lives in ActionLocal, which process creates first and closes in its finally
 * block along with ScriptAppender and ScriptLib. A failure in init is stored rather than thrown,
 * and every later request reports it.
 */
package taiji.snappy.web.action;

import freemarker.ext.jsp.TaglibFactory;
import freemarker.ext.servlet.HttpRequestHashModel;
import freemarker.ext.servlet.HttpSessionHashModel;
import freemarker.ext.servlet.ServletContextHashModel;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;
import freemarker.template.TemplateExceptionHandler;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.toolkit.common.CommonUtils;
import taiji.snappy.web.WebContextListener;
import taiji.snappy.web.WebInterface;
import taiji.snappy.web.bean.ExceptionResource;
import taiji.snappy.web.bean.Theme;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.exception.NoAuthorityException;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Action;
import taiji.snappy.web.model.Forward;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.model.Module;
import taiji.snappy.web.request.AutoCompleteAction;
import taiji.snappy.web.request.ChartSettingAction;
import taiji.snappy.web.request.ComboBoxDataAction;
import taiji.snappy.web.request.ComboTreeDataAction;
import taiji.snappy.web.request.ExportChartImageAction;
import taiji.snappy.web.script.ScriptAppender;
import taiji.snappy.web.script.ScriptLib;
import taiji.snappy.web.utils.SnappyWebUtils;

public class ActionServlet extends HttpServlet {

	private static final String CONFIG_FILE = "/WEB-INF/snappy-web.cfg.xml";


	private static final Log log = LogFactory.getLog(ActionServlet.class);

	private static final long serialVersionUID = 1L;

	/**
	 * Optional hook whose class is named by the context init parameter "WebContextListener"; it
	 * stays null when that parameter is absent, so every hook call is null-checked.
	 */
	private WebContextListener contextListener = null;

	/**
	 * Holds any failure from init; when non-null, process prints the failure and its stack trace
	 * instead of handling the request.
	 */
	private Exception exception = null;


	/**
	 * Built lazily on the first template render, inside synchronized(this), and reused for every
	 * later render.
	 */
	private Configuration templateConfiguration = null;

	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		process(request, response);
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		process(request, response);
	}

	/**
	 * Steps run in order: create the listener, call beforeInitlization, load the configuration,
	 * then wire the listener and call afterInitlization. Any exception ends in the outer catch, so
	 * the servlet still starts but keeps the error in the exception field.
	 */
	public void init() throws ServletException {
		try {

			String listenerClass = getServletContext().getInitParameter("WebContextListener");
			if (listenerClass != null) {
				try {
					// Needs a public no-arg constructor; a failure is logged, wrapped and then
					// caught below into the exception field.
					contextListener = (WebContextListener) Class.forName(listenerClass).newInstance();
				} catch (Exception e) {
					log.error(e, e);
					throw new SnappyWebException(e);
				}
			}
			//初始化前处理
			if (contextListener != null) {
				contextListener.beforeInitlization(this);
			}
			String configfile = getServletConfig().getInitParameter("config");
			if (configfile == null) {
				configfile = CONFIG_FILE;
			}
			try {
				if (!configfile.startsWith("class://")) {
					configfile = getServletConfig().getServletContext().getRealPath(configfile);
				}
				SnappyWebConfiguration.getConfiguration().configure(configfile);
			} catch (SnappyWebException e) {
				log.error(e, e);
				throw new RuntimeException(e);
			}

			//初始化后处理
			if (contextListener != null) {
				// Wiring happens only after configure has succeeded, so the listener is never
				// wired against an unloaded configuration.
				SnappyWebUtils.autoWrapBean(contextListener);
				contextListener.afterInitlization(this);
			}

		} catch (Exception e) {
			exception = e;
			e.printStackTrace();
		}
	}

	/**
	 * Calls the listener's destory before shutting down the shared configuration.
	 */
	public void destroy() {
		if (contextListener != null) {
			contextListener.destory();
		}
		SnappyWebConfiguration.getConfiguration().destroy();
	}

	/**
	 * Parses the path, resolves the Module and Function, checks roles, runs the bean, then renders
	 * by output type. Any Throwable ends on an error page, and the finally block always clears the
	 * per-request state, even after an early return.
	 */
	private void process(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {

		try {
			if (exception != null) {
				response.setCharacterEncoding("UTF-8");
				response.getWriter().println("应用初始化失败，请检查配置是否正确!");
				exception.printStackTrace(response.getWriter());
				return;
			}
			// Must come before any ActionLocal getter below; ActionLocal.close in the finally
			// block undoes it.
			ActionLocal.create(request, response);
			String servletPath = request.getServletPath();
			// Example: servlet path "/sys/user.list.do" becomes "sys|user.list.do", which splits
			// into ["sys|user", "list", "do"], giving requestId "sys|user" and functionid "list".
			// "/sys/user.do" gives two parts, so functionid stays null, and "/a.b.c.d" gives four
			// parts, which is rejected.
			servletPath = servletPath.substring(1);
			servletPath = servletPath.replaceAll("/", "|");
			String[] args = servletPath.split("\\.");
			String requestId = null;
			String functionid = null;
			if (args.length == 3) {
				requestId = args[0];
				functionid = args[1];
			} else {
				if (args.length == 2) {
					requestId = args[0];
					// Built-in handlers are chosen by the suffix of the module id, such as
					// "x|exportchart.do". They skip module lookup, role checks and beforeAction,
					// but the finally block still runs.
					if (requestId.endsWith("exportchart")) {
						new ExportChartImageAction().execute(request, response, ActionLocal.getValues());
						return;
					} else if (requestId.endsWith("autocomplete")) {
						new AutoCompleteAction().execute(request, response, ActionLocal.getValues());
						return;
					} else if (requestId.endsWith("chartsetting")) {
						new ChartSettingAction().execute(request, response, ActionLocal.getValues());
						return;
					} else if (requestId.endsWith("combotree_jsondata")) {
						new ComboTreeDataAction().execute(request, response, ActionLocal.getValues());
						return;
					} else if (requestId.endsWith("combobox_jsondata")) {
						new ComboBoxDataAction().execute(request, response, ActionLocal.getValues());
						return;
					} else
						functionid = null;
				} else
					throw new SnappyWebException("请求了错误的链接");
			}
			Module module = SnappyWebConfiguration.getConfiguration().getModule(requestId);
			if (module == null)
				throw new SnappyWebException("请求了错误的链接，未知的功能模块[" + requestId + "]");
			// The module's version text must parse as a double; otherwise NumberFormatException
			// goes to the catch below and on to the error page.
			ActionLocal.setVersion(Double.parseDouble(module.getVersion()));
			Function function = module.getFunction(functionid);
			if (function == null) {
				if (functionid == null)
					throw new SnappyWebException("请求了错误的链接，模块[" + requestId + "]中未定义功能");
				else
					throw new SnappyWebException("请求了错误的链接，模块[" + requestId + "]中未定义功能[" + functionid + "]");
			}
			ActionLocal.setActionFunction(function);
			if (contextListener != null)
				contextListener.beforeAction();
			// A non-empty "action" request value selects an Action inside the function, and that
			// action's role replaces the function's role in the check.
			String actionMethod = ActionLocal.getValues().getStringValue("action");
			Action action = null;
			if (actionMethod != null && !actionMethod.equals("")) {
				action = function.getAction(actionMethod);
				if (action == null)
					throw new SnappyWebException("请求了错误的操作，模块[" + module + "]功能[" + functionid + "]中未定义操作[" + actionMethod
							+ "]");
				checkAuth(request, action.getRole());
			} else
				checkAuth(request, function.getRole());
			Object actionObject = null;
			// The bean is looked up by module id and bean name, then wired and stored in
			// ActionLocal; when no bean is configured, actionObject stays null.
			if (module.getBean() != null && !module.getBean().trim().equals("")) {
				String bean = module.getBean();
				if (bean != null && !bean.trim().equals("")) {
					actionObject = SnappyWebConfiguration.getBean(requestId, module.getBean());
					if (actionObject != null) { //如果存在类则进行自动挂接，将类设置为存储在本地变量中
						SnappyWebUtils.autoWrapBean(actionObject);
						ActionLocal.setAction(actionObject);
					}
				}
			}
			if (SnappyWebUtils.toBool(function.getLog()))
				log.info((function.getName() == null ? "未定义" : function.getName()) + "[" + request.getRemoteHost() + "]  参数：["
						+ ActionLocal.getValues() + "]");
			String result = null;
			// With no interceptor chain, the function's method (default "execute") is called by
			// reflection with no arguments, and its return value is cast to String. If there is no
			// bean or no such method, result stays null.
			ActionInvocation invocation = SnappyWebConfiguration.getInterceptors(function.getInterceptor());
			if (invocation == null) {//Action调用不存在，直接执行默认方法
				if (actionObject != null) {
					String methodName = CommonUtils.isNull(function.getMethod(), "execute");
					Method method = SnappyWebUtils.getMethod(actionObject.getClass(), methodName);
					if (method != null)
						result = (String) method.invoke(actionObject);
				}
			} else {
				result = invocation.invoke();
			}
			// The chosen action's output type overrides the function's.
			String output = null;
			if (action != null)
				output = action.getOutput();
			else
				output = function.getOutput();
			if (Action.OUTPUT_FORWARD.equals(output)) {
				// A null result, or any recorded action error, falls back to the input name.
				// Example: the method returns "success" but an error was added, so result becomes
				// the input name, such as "edit".
				if (result == null || ActionLocal.getActionErrors().hasError()) {
					if (action == null)
						result = function.getInput();
					else
						result = action.getInput();
				}
				Forward forward = null;
				if (result != null) { //如果返回值存在
					// Function-level forwards win over global ones of the same name. If neither
					// matches, forward receives null and can only show the message template.
					forward = function.getForward(result);
					if (forward == null) {
						forward = SnappyWebConfiguration.getForward(result);
					}
				}
				forward(request, response, forward);
			} else if (Action.OUTPUT_XML_DATA.equals(output)) {
				// The data outputs write result unbuffered with no-cache headers; a null result
				// prints as the text "null".
				response.setHeader("Cache-Control", "no-cache");
				response.setCharacterEncoding("UTF-8");
				response.setContentType("application/xml");
				response.getWriter().println(result);
			} else if (Action.OUTPUT_JSON_DATA.equals(output)) { // 返回JSON 文本
				response.setHeader("Cache-Control", "no-cache");
				response.setCharacterEncoding("UTF-8");
				response.setContentType("text/json");
				response.getWriter().println(result);
			} else {
				response.setHeader("Cache-Control", "no-cache");
				response.setCharacterEncoding("UTF-8");
				response.setContentType("text/plain");
				response.getWriter().println(result);
			}
		} catch (Throwable e) {
			log.error(e, e);
			// The innermost cause decides which error page is chosen and is stored in ActionLocal
			// for that page.
			Throwable cause = getCause(e);
			ActionLocal.setException(cause);
			toErrorPage(request, response, cause);
			return;
		} finally {
			if (contextListener != null)
				try {
					contextListener.afterAction();
				} catch (Exception e) {
				}
			ActionLocal.close();
			ScriptAppender.close();
			ScriptLib.close();
		}
	}

	/**
	 * Matches the exception class's full name against the configured exception resources in list
	 * order. The first match adds its description as a message and returns its URL; with no match,
	 * the "errorTemplate" resource is used.
	 */
	private String getErrorPage(String name) {
		List<ExceptionResource> exceptionResources = SnappyWebConfiguration.getConfiguration().getExceptionResources();
		for (int i = 0; exceptionResources != null && i < exceptionResources.size(); i++) {
			ExceptionResource exceptionResource = exceptionResources.get(i);
			if (exceptionResource.getName().equals(name)) {
				ActionLocal.getActionMessages().addMessage(exceptionResource.getDescription());
				return exceptionResource.getUrl();
			}
		}
		return SnappyWebConfiguration.getResource("errorTemplate");
	}

	/**
	 * 进行页面引导
	 * @param request
	 * @param response
	 * @param forward
	 * @throws IOException
	 * @throws ServletException
	 */
	private void forward(HttpServletRequest request, HttpServletResponse response, Forward forward) throws IOException, ServletException {
		// A redirect forward sends the browser elsewhere, and any other forward dispatches on the
		// server or renders an .ftl template. With no forward, only pending messages are shown.
		if (forward != null) {
			if (SnappyWebUtils.toBool(forward.getRedirect())) {
				String url = forward.getUrl();
				// A path starting with "/" gets the context path in front, because sendRedirect
				// does not add it.
				if (url != null && url.startsWith("/"))
					url = request.getContextPath() + url;
				if (ActionLocal.getActionMessages().hasMessage()) {//如果有提示消息
					// With pending messages and a message template configured, the page is not
					// redirected. The target URL and delay go into request attributes so the
					// template can show the messages before moving on.
					String messageTemplate = SnappyWebUtils.ognlParseString("${res.messageTemplate}");
					if (url != null && messageTemplate == null) {
						delay(forward.getDelay());
						response.sendRedirect(SnappyWebUtils.parseUrl(url, forward.getParameters(), ActionLocal.getValues()));
					} else {
						if (url != null && url.length() > 0)
							request.setAttribute("FORWARD_URL", SnappyWebUtils.parseUrl(url, forward.getParameters(), ActionLocal.getValues()));
						request.setAttribute("FORWARD_DELAY", forward.getDelay());
						if (messageTemplate != null) {
							if (messageTemplate.toLowerCase().endsWith(".ftl"))
								forwardToTemplate(request, response, messageTemplate, null);
							else {
								RequestDispatcher rd = request.getRequestDispatcher(validUrl(messageTemplate));
								rd.forward(request, response);
							}
						}
					}
				} else {
					if (url != null && url.length() > 0) {
						delay(forward.getDelay());
						response.sendRedirect(SnappyWebUtils.parseUrl(url, forward.getParameters(), ActionLocal.getValues()));
					}
				}
			} else {
				String url = forward.getUrl();
				if (url != null && url.length() > 0) {
					delay(forward.getDelay());
					// Paths ending in ".ftl", in any case, are rendered with FreeMarker using the
					// forward's content type; other paths go to the request dispatcher after theme
					// mapping.
					if (url.toLowerCase().endsWith(".ftl"))
						forwardToTemplate(request, response, url, forward.getType());
					else {
						RequestDispatcher rd = request.getRequestDispatcher(SnappyWebUtils.parseUrl(validUrl(url), forward.getParameters(), ActionLocal
								.getValues()));
						rd.forward(request, response);
					}
				}
			}
		} else {
			// With no forward, output is written only when there are messages and a message
			// template; otherwise the response stays empty.
			if (ActionLocal.getActionMessages().hasMessage()) {
				String messageTemplate = SnappyWebUtils.ognlParseString("${res.messageTemplate}");
				if (messageTemplate != null) {//如果有提示消息
					if (messageTemplate.toLowerCase().endsWith(".ftl"))
						forwardToTemplate(request, response, messageTemplate, null);
					else {
						RequestDispatcher rd = request.getRequestDispatcher(validUrl(messageTemplate));
						rd.forward(request, response);
					}
				}
			}
		}
	}

	/**
	 * Renders a classpath template and exposes the values, env, action, util and res objects, plus
	 * the standard JSP taglib, Application, Request and Session models.
	 */
	private void forwardToTemplate(HttpServletRequest request, HttpServletResponse response, String url, String type) throws IOException {
		synchronized (this) {
			if (templateConfiguration == null) {
				templateConfiguration = new Configuration();
				// Template errors during rendering are ignored by this handler, so a page with a
				// bad expression still renders the rest of its output.
				templateConfiguration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
				templateConfiguration.setDefaultEncoding("UTF-8");

				templateConfiguration.setClassForTemplateLoading(this.getClass(), "/");
			}
		}
		if (url.startsWith("class://")) {
			url = url.substring(8);
		}
		Template template = templateConfiguration.getTemplate(url);
		Map<String, Object> context = new HashMap<String, Object>();
		context.put("request", request);
		context.put("response", response);
		context.put("val", ActionLocal.getValues().getWrapperValues());
		context.put("env", ActionLocal.getActionContext().env);
		context.put("action", ActionLocal.getActionContext().action);
		context.put("util", ActionLocal.getActionContext().util);
		context.put("res", ActionLocal.getActionContext().res);

		context.put("JspTaglibs", new TaglibFactory(request.getSession().getServletContext()));
		context.put("Application", new ServletContextHashModel(this, templateConfiguration.getObjectWrapper()));
		context.put("Request", new HttpRequestHashModel(request, response, templateConfiguration.getObjectWrapper()));
		context.put("Session", new HttpSessionHashModel(request.getSession(), templateConfiguration.getObjectWrapper()));

		// Defaults to text/html; UTF-8 is always appended, so a type value must not already carry
		// a charset.
		if (type == null || type.length() == 0)
			type = "text/html";
		response.setContentType(type + ";charset=UTF-8");
		if (template != null) {
			try {
				template.process(context, response.getWriter());
			} catch (TemplateException ex) {
				// Only the message is kept; the original TemplateException is not attached as the
				// cause.
				throw new IOException(ex.getMessage());
			}
		}
	}

	/**
	 * Time is in seconds, so a value of 3 sleeps 3000 ms on the request thread. Zero or negative
	 * values skip the wait, and an interrupt just ends the sleep early.
	 */
	private void delay(int time) {
		if (time > 0) {
			try {
				Thread.sleep(time * 1000);
			} catch (InterruptedException e) {
			}
		}
	}

	private void toErrorPage(HttpServletRequest request, HttpServletResponse response, Throwable e) {
		// If the dispatch fails, it is only logged, and the client gets whatever was already
		// written.
		String url = getErrorPage(e.getClass().getName());
		if (url != null) {
			RequestDispatcher rd = request.getRequestDispatcher(validUrl(url));
			try {
				rd.forward(request, response);
			} catch (Exception e1) {
				log.error(e1, e1);
			}
		}
	}

	private void checkAuth(HttpServletRequest request, String roleid) throws NoAuthorityException {
		// A null or empty role means no check is made; otherwise the configured WebInterface
		// decides.
		if (roleid != null && !roleid.equals("")) {
			WebInterface webInterface = SnappyWebConfiguration.getConfiguration().getAbstractInterface();
			if (!webInterface.isPermitted(request, roleid)) {
				throw new NoAuthorityException();
			}
		}
	}

	/**
	 * Recurses to the innermost cause. Example: an InvocationTargetException wrapping a
	 * SnappyWebException that wraps an IOException returns the IOException.
	 */
	private Throwable getCause(Throwable e) {
		if (e == null)
			return null;
		if (e.getCause() != null) {
			return getCause(e.getCause());
		} else
			return e;
	}

	private String validUrl(String url) {
		WebInterface webInterface = SnappyWebConfiguration.getConfiguration().getAbstractInterface();
		Theme theme = webInterface.getTheme();
		// Lets the current theme map the URL; a null result keeps the original URL.
		String newurl = SnappyWebUtils.filterRequestUrl(ActionLocal.getRequest(), theme, url);
		if (newurl != null)
			return newurl;
		return url;
	}
}
