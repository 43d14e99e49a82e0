/*
 * Keeps named Appender buffers per thread, so tags rendered on one thread can add script fragments
 * that are later written out together. getAppender creates buffers on demand and write emits them
 * in creation order. close drops the thread's map so later work on that thread does not see it.
 */
package taiji.snappy.web.script;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

public class ScriptAppender {
	public static final String DEFAULT="default";
	public static final String FUNCTION="function";
	/**
	 * A LinkedHashMap per thread; its insertion order fixes the order in which write() emits the
	 * buffers.
	 */
	private static final ThreadLocal<Map<String,Appender>> session=new ThreadLocal<Map<String,Appender>>();
	
	public static boolean existsAppender(){
		Map<String,Appender> appenders=session.get();
		if(appenders!=null &&appenders.size()>0){
			return true;
		}
		return false;
	}
	
	public static boolean existsAppender(String id){
		Map<String,Appender> appenders=session.get();
		if(appenders !=null){
			return appenders.containsKey(id);
		}
		return false;
	}
	
	public static Appender getAppender(){
		return getAppender(DEFAULT);
	}
	
	/**
	 * Creates the map and the appender on first use, and later calls with the same id return the
	 * same instance. Only DEFAULT gets a header and footer, which put its content inside a jQuery
	 * document-ready callback; other ids are unframed.
	 */
	public static Appender getAppender(String id){
		Map<String,Appender> appenders=session.get();
		if(appenders==null){
			appenders=new LinkedHashMap<String,Appender>();
			session.set(appenders);
		}
		if(appenders.containsKey(id)){
			return appenders.get(id);			
		}else{
			Appender appender=null;
			if(DEFAULT.equals(id)){
				appender=new Appender("$(function(){","})");
			}else{
				appender=new Appender();
			}
			appenders.put(id, appender);
			return appender;
		}
	}
	
	/**
	 * Writes nothing when this thread has never created an appender.
	 */
	public static void write(JspWriter writer) throws IOException {
		Map<String,Appender> appenders=session.get();
		if(appenders !=null){
			Iterator<String> it=appenders.keySet().iterator();
			while(it.hasNext()){
				String key=it.next();
				appenders.get(key).write(writer);
			}
		}
	}

	public static void close() {
		session.set(null);
	}

	/**
	 * After removal, getAppender with the same id returns a fresh empty buffer placed last in the
	 * output order.
	 */
	public static void clearScript(String id) {
		Map<String,Appender> appenders=session.get();
		if(appenders !=null){
			appenders.remove(id);
		}
	}
}
