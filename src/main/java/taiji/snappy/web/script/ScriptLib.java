/*
 * Records, per thread, two lists of library names: those declared as dependencies and those marked
 * as already put. Each accessor creates the thread's map when it is absent, and close drops it.
 */
package taiji.snappy.web.script;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;

public class ScriptLib {
	private static final ThreadLocal<Map<String,String[]>> session=new ThreadLocal<Map<String,String[]>>();
	public static void depend(String lib){
		Map<String,String[]> data=session.get();
		if(data==null){
			data=new HashMap<String,String[]>();
			session.set(data);
		}
		// ArrayUtils.add on a null array yields a one-element array, so the first call starts the
		// list. Each call copies into an array one longer and keeps duplicates: depend("a") twice
		// gives ["a","a"].
		data.put("depend", (String[])ArrayUtils.add(data.get("depend"),lib));
	}
	
	public static String[] getDepends(){
		Map<String,String[]> data=session.get();
		if(data==null){
			data=new HashMap<String,String[]>();
			session.set(data);
		}
		// Null until depend has been called on this thread.
		return data.get("depend");		
	}
	
	public static void put(String lib){
		Map<String,String[]> data=session.get();
		if(data==null){
			data=new HashMap<String,String[]>();
			session.set(data);
		}
		data.put("put", (String[])ArrayUtils.add(data.get("put"),lib));		
	}
	
	/**
	 * Scans the "put" list in order; returns false when nothing has been put yet.
	 */
	public static boolean isPutted(String lib){
		Map<String,String[]> data=session.get();
		if(data==null){
			data=new HashMap<String,String[]>();
			session.set(data);
		}
		String[] libs=data.get("put");
		if(libs==null){
			return false;
		}
		for(String putLib:libs){
			if(putLib.equals(lib)){
				return true;
			}
		}
		return false;
	}

	public static void close() {
		session.set(null);
	}
}
