/*
 * Receives the framework's lifecycle callbacks for the example app and only logs start and stop;
 * the hooks around each action do nothing.
 */
package taiji.snappy.example;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import taiji.snappy.web.WebContextListener;
import taiji.snappy.web.action.ActionServlet;

/**
 * 环境监听器: 启动前后和每次请求时由 ActionServlet 调用
 */
public class ExampleListener implements WebContextListener {
	private static final Log log = LogFactory.getLog(ExampleListener.class);

	public void beforeInitlization(ActionServlet servlet) {
		log.info("snappy-web example starting");
	}

	public void afterInitlization(ActionServlet servlet) {
		// Records the startup time as the servlet context attribute "started", so pages can read
		// it once initialization is done.
		servlet.getServletContext().setAttribute("started", new java.util.Date());
		log.info("snappy-web example started");
	}

	public void beforeAction() {
	}

	public void afterAction() {
	}

	public void destory() {
		log.info("snappy-web example stopped");
	}
}
