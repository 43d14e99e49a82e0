/*
 * Looks up a named bean by delegating to SnappyWebConfiguration.getBean.
 */
package taiji.snappy.web.utils;

import taiji.snappy.web.config.SnappyWebConfiguration;

public class BeanFactory {

	public static Object getBean(String service){
		return SnappyWebConfiguration.getBean(service);
	}
}
