/*
 * Properties whose lookups pass each stored string through SnappyWebUtils.ognlParseString before
 * returning it; get casts the raw value to String, so stored values must be strings.
 */
package taiji.snappy.web.utils;

import java.util.Properties;

public class SnappyWebProperties extends Properties {
	private static final long serialVersionUID = 1L;
	
	public Object get(Object key){
		return SnappyWebUtils.ognlParseString((String)super.get(key));
	}
	
	public String getProperty(String key){
		return SnappyWebUtils.ognlParseString(super.getProperty(key));
	}
	
	public String getProperty(String key, String defaultValue){
		return SnappyWebUtils.ognlParseString(super.getProperty(key, defaultValue));
	}
}
