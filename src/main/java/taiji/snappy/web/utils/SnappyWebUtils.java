/*
 * Helper routines for the web layer: they build escaped HTML attribute text and URLs with query
 * parameters, resolve named values and dictionaries for the current action, and evaluate ${...}
 * OGNL expressions against the action context. They also format display values, redirect theme
 * resource paths to a parent theme, merge XML bean files, and load FreeMarker templates. Most
 * lookups read per-request state from ActionLocal, so those methods only give results during an
 * action whose context is set up. The only shared state is the lazily built class-path template
 * configuration.
 */
package taiji.snappy.web.utils;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateExceptionHandler;

import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import ognl.Ognl;
import ognl.OgnlException;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import taiji.snappy.toolkit.common.DateUtils;
import taiji.snappy.toolkit.common.IPUtils;
import taiji.snappy.toolkit.common.NumberUtils;
import taiji.snappy.toolkit.common.UrlUtils;
import taiji.snappy.toolkit.common.ValueUtils;
import taiji.snappy.toolkit.loader.ResourceLoader;
import taiji.snappy.web.WebInterface;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.bean.Theme;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.page.PageValues;

public class SnappyWebUtils {

	/**
	 * 校验Ognl 表达式的正则
	 */
	private static final String OGNL_REGEX = "[\\$]\\{([{]{2}|[}]{2}|([^{}]))+\\}";

	/**
	 * Looks for a declared no-argument method, private ones included, first on objClass and then
	 * up the superclass chain; returns null once Object has been searched without a match.
	 */
	public static Method getMethod(Class<?> objClass,String methodname){
		Method method=null;
		try {
			method = objClass.getDeclaredMethod(methodname);
		} catch (NoSuchMethodException e) {
			if(objClass.getSuperclass()!=null)
				method = getMethod(objClass.getSuperclass(),methodname);
		}
		return method;
	}

	/**
	 * "1" counts as true; otherwise Boolean.valueOf gives true only for "true" in any case, and
	 * false for null or anything else.
	 */
	public static boolean toBool(String value){
		if(value!=null&&value.equals("1"))
			return true;
		return Boolean.valueOf(value);
	}

	/**
	 * 
	 * @param property
	 * @param value
	 * @return String
	 */
	public static String getProperty(String property,String value){
		// A null value yields no attribute at all. Otherwise the result carries a leading and a
		// trailing space, e.g. ("title","a\"b") gives ` title="a&quot;b" `.
		if(value==null)
			return "";
		StringBuffer sb = new StringBuffer();
		sb.append(" ").append(property).append("=\"").append(escapeAttribute(value)).append("\" ");
		return sb.toString();
	}

	private static String escapeAttribute(String value){
		if(value==null)
			return null;
		// HTML-escapes the value and also turns single quotes into &#39;, so the result can sit
		// inside either double- or single-quoted attributes.
		return StringEscapeUtils.escapeHtml(value).replace("'", "&#39;");
	}
	/**
	 * 
	 * @param property
	 * @param value
	 * @return String
	 */
	public static String getJSProperty(String property,String value){
		if(value==null)
			return "";
		StringBuffer sb = new StringBuffer();
		sb.append(" ").append(property).append("='").append(escapeAttribute(value)).append("' ");
		return sb.toString();
	}

	public static String getProperties(Properties properties){
		return getProperties(properties,null);
	}
	/**
	 * 
	 * @param properties
	 * @return String
	 */
	public static String getProperties(Properties properties,String[] excludes){
		// Keys are visited in the Hashtable's own iteration order, so attribute order is not
		// fixed; keys listed in excludes are skipped.
		if(properties!=null){
			StringBuffer sb = new StringBuffer();
			Iterator<Object> it = properties.keySet().iterator();
			while(it.hasNext()){
				String key = (String)it.next();
				if(excludes==null||(excludes!=null&&ArrayUtils.indexOf(excludes, key)==-1)){
					String value = properties.getProperty(key);
					sb.append(getProperty(key,value));
				}
			}
			return sb.toString();
		}else{
			return "";
		}
	}

	/**
	 * 
	 * @param property
	 * @param value
	 * @param defvalue
	 * @return String
	 */
	public static String getProperty(String property,String value,String defvalue){
		// A null or empty value falls back to defvalue before escaping.
		if(value==null||value.equals(""))
			value=defvalue;
		StringBuffer sb = new StringBuffer();
		sb.append(" ").append(property).append("=\"").append(escapeAttribute(value)).append("\" ");
		return sb.toString();
	}

	/**
	 * 获取当前Action Values 数据中的值.
	 * 
	 * @param pageContext
	 * @param name
	 * @return 
	 */
	public static Object getValueObject(PageContext pageContext,String name){
		PageValues values = ActionLocal.getValues();
		return getValueObject(pageContext,name,values);
	}
	public static Object getValueObject(String name){
		PageValues values = ActionLocal.getValues();
		return getValueObject(null,name,values);
	}
	public static Object getValueObject(PageContext pageContext,String name,PageValues values){
		Object obj = null;
		// The lookup order is page scope (only when a PageContext is given), then the action's
		// PageValues, then request attributes, then session attributes, then a dictionary from the
		// configured WebInterface; the first non-null result wins.
		if(pageContext!=null){
			obj=pageContext.getAttribute(name,PageContext.PAGE_SCOPE);
		}
		if(obj==null){
			if(values!=null){//优先数据缓存中查找
				if(values.getValues().containsKey(name))//判断是否存在,不然值会自动创建
					obj=values.getObject(name);
			}
			if(obj==null){
				//没找到,通过请求数据中查找
				obj=ActionLocal.getRequest().getAttribute(name);
				if (obj == null) {
					//在没有找到,在session中查找
					obj=ActionLocal.getRequest().getSession().getAttribute(name);
					if (obj == null) {
						//当没有卡片找到,尝试从数据字段中读取
						WebInterface webInterface = SnappyWebConfiguration.getConfiguration().getAbstractInterface();
						if(webInterface!=null)
							obj=webInterface.getDictionarys(name);
					}
				}
			}
		}
		return obj;
	}

	/**
	 * 当前请求的路径,引导(forward)到页面后仍取引导前的路径
	 * @param request
	 * @return String
	 */
	public static String getServletPath(HttpServletRequest request){
		// After a forward, the container stores the original servlet path in this request
		// attribute, so the path seen before the forward is preferred.
		String path = (String)request.getAttribute(RequestDispatcher.FORWARD_SERVLET_PATH);
		return path != null ? path : request.getServletPath();
	}

	/**
	 * 
	 * @param request
	 * @param url
	 * @return String
	 */
	public static String getResourceUrl(HttpServletRequest request,String url){
		return request.getContextPath()+url;
	}
	public static String getResourceUrl(ServletRequest request,String url){
		return ((HttpServletRequest)request).getContextPath()+url;
	}

	/**
	 * 
	 * @param request
	 * @param url
	 * @return String
	 */
	public static String getResourceFullUrl(HttpServletRequest request,String url){
		String requestUrl=null;
		if(request.isSecure())
			requestUrl = "https://";
		else 
			requestUrl = "http://";
		requestUrl +=request.getServerName()+":"+request.getServerPort()+ getResourceUrl(request,url);
		return requestUrl;
	}

	/**
	 * 
	 * @param dictype
	 * @param values
	 * @return Dictionary
	 */
	public static Dictionary getDictionary(String dictype,PageValues values){
		// values must not be null; a value stored under dictype that is not a Dictionary (such as
		// a same-named request parameter) is ignored.
		if(dictype==null||dictype.equals(""))
			return null;
		Dictionary dictionary = null;
		//优先从数据缓存中查找(同名的请求参数不是字典)
		Object value = values.getObject(dictype);
		if(value instanceof Dictionary)
			dictionary=(Dictionary) value;
		if(dictionary==null){
			//尝试从应用配置中找
			dictionary=getDictionary(dictype,ActionLocal.getRequest());
		}
		return dictionary;
	}
	/**
	 * 
	 * @param dictype
	 * @param request
	 * @return Dictionary
	 */
	public static Dictionary getDictionary(String dictype,HttpServletRequest request){
		// Falls back from request attribute to session attribute to the WebInterface dictionaries;
		// a non-Dictionary attribute under this name causes a ClassCastException.
		Dictionary dictionary = (Dictionary)request.getAttribute(dictype);
		if (dictionary == null) {
			dictionary = (Dictionary)request.getSession().getAttribute(dictype);
		}
		if (dictionary == null) {
			//当没有卡片找到,尝试从数据字段中读取
			WebInterface webInterface = SnappyWebConfiguration.getConfiguration().getAbstractInterface();
			if(webInterface!=null)
				dictionary = webInterface.getDictionarys(dictype);
		}
		return dictionary;
	}

	//Parse Ognl
	/**
	 * 获取Ognl解析后的值
	 * @param value
	 * @return String
	 */
	public static String ognlParseString(String value){
		Object object = ognlParseObject(value);
		if(object==null) return null;
		//请求参数取第一个值
		if(object instanceof String[])
			return ((String[])object).length==0?null:((String[])object)[0];
		return object.toString();
	}
	/**
	 * 获取Ognl解析后的值
	 * @param value
	 * @return Object
	 */
	public static Object ognlParseObject(String value){
		// Without an initialised action context the text is returned unevaluated.
		if(!ActionLocal.isInitlized()){
			return value;
		}
		// Quick check: text lacking "${" or "}" is returned unchanged without running the regex.
		if(value==null||value.indexOf("${")==-1||value.indexOf("}")==-1)//判断是否存在Ognl表达式
			return value;
		try{
			//判断是否是简单的${xx.xx.xx} 表达式,采用直接获取方式
			if(Pattern.matches(OGNL_REGEX, value)){//判断是否是一个Ognl表达式
				String expression = value.substring(2,value.length()-1);
				return Ognl.getValue(expression, ActionLocal.getActionContext());
			}else{
				Pattern p = Pattern.compile(OGNL_REGEX);
				Matcher m = p.matcher(value);
				StringBuffer sb = new StringBuffer();
				while (m.find()) {
					String expression = m.group();
					expression = expression.substring(2,expression.length()-1);
					Object retValue = Ognl.getValue(expression, ActionLocal.getActionContext());
					if(retValue==null)
						m.appendReplacement(sb,"");
					else{
						String dataValue=null;
						// For arrays only the first element of a String[] or int[] is used; any
						// other array falls back to its toString.
						if (retValue.getClass().isArray()) {
							if(retValue instanceof String[]){
								dataValue = ((String[])retValue)[0];
							} else {
								if(retValue instanceof int[]){
									dataValue = String.valueOf(((int[])retValue)[0]);
								}else {
									dataValue = retValue.toString();
								}
							}
						} else {
							dataValue = retValue.toString();
						}
						// The value is escaped first because appendReplacement treats backslashes
						// and "$" in the replacement as special.
						m.appendReplacement(sb,replace(dataValue));
					}
				}
				m.appendTail(sb);
				return sb.toString();
			}
		}catch (OgnlException e) {
			throw new SnappyWebException(e);
		}
	}
	private static String replace(String str){
		if(str!=null){
			// Doubles every backslash and then puts a backslash before each "$". The search
			// restarts two places after the last hit to step past the inserted backslash, e.g.
			// "a$b" becomes "a\$b".
			str=str.replaceAll("\\\\","\\\\\\\\");
			int index = -2;
			while((index=str.indexOf("$", index+2))!=-1){
				str=str.substring(0, index)+"\\"+str.substring(index);
			}
		}
		return str;
	}
	/**
	 * 设置Bean的值,返回是否正确设置
	 * @param bean
	 * @param name
	 * @param value
	 * @return boolean
	 */
	public static boolean setProperty(Object bean,String name,String value){
		try {
			// The "class" property is never set, and names without a property type on the bean are
			// reported as false rather than raising an error. BeanUtils converts the string to the
			// property's type.
			if(name.equals("class"))
				return false;
			if(PropertyUtils.getPropertyType(bean, name)==null)//判断是否存在name属性或Getxxx,setxxx方法
				return false;
			BeanUtils.setProperty(bean, name, value);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		} catch (IllegalAccessException e) {
			throw new SnappyWebException(e);
		} catch (InvocationTargetException e) {
			throw new SnappyWebException(e);
		}
	}
	/**
	 * 包装Bean,对如果bean中存在系统级对象的属性进行自动填充,如request,response
	 * @param bean
	 */
	public static void autoWrapBean(Object bean){
		autoWrapBean(bean,bean.getClass());
	}
	public static void autoWrapBean(Object bean,Class<?> beanClass){
		PropertyDescriptor[] propertyDescriptor = PropertyUtils.getPropertyDescriptors(bean);
		// Only writable properties are filled. The names values, request, response, function,
		// errors and messages map to ActionLocal state, and any other name is looked up as a
		// configured bean. A null result leaves the property untouched, and setter failures are
		// swallowed.
		for(int i=0;propertyDescriptor!=null&&i<propertyDescriptor.length;i++){
			if(propertyDescriptor[i].getWriteMethod()!=null){
				String propertyName = propertyDescriptor[i].getName();
				Object object = null;
				if(propertyName.equals("values")){
					object = ActionLocal.getValues();
				}else if(propertyName.equals("request")){
					object = ActionLocal.getRequest();
				}else if(propertyName.equals("response")){
					object = ActionLocal.getResponse();
				}else if(propertyName.equals("function")){
					object = ActionLocal.getActionFunction();
				}else if(propertyName.equals("errors")){
					object = ActionLocal.getActionErrors();
				}else if(propertyName.equals("messages")){
					object = ActionLocal.getActionMessages();
				}else{
					object = SnappyWebConfiguration.getBean(propertyName);
				}
				if(object!=null){
					try {
						PropertyUtils.setProperty(bean, propertyName, object);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 获取精简值(双字节字符串)
	 * @param value
	 * @param limit
	 * @return String
	 */
	public static String getLimitValue(String value,int limit){
		String append = "...";
		if (value == null){
			return null;
		}
		int slen = value.length();
		// The limit is measured in single-byte units: a code point below 256 counts 1, others
		// count 2, against a budget of limit*2.
		if (slen <= limit) {
			return value;
		}
		//默认双字节为一个当前编码检测(utf-8)
		int maxCount = limit * 2;
		int count = 0;
		int i = 0;
		while(count < maxCount && i < slen){
			if (value.codePointAt(i) < 256) {
				count++;
			}
			else {
				count += 2;
			}
			i++;
		}
		if (i < slen) {
			// If a wide character pushed the count past the budget, it is dropped. Then one more
			// wide character, or two narrow ones, are cut to make room for "...". Trace with
			// "abcdefgh" and limit 3: the budget is 6, the loop stops at i=6, 'f' is narrow so
			// i=4, and the result is "abcd...".
			if(count > maxCount)
				i--;
			if(!StringUtils.isBlank(append)){
				if(value.codePointAt(i-1) < 256)
					i = i - 2;
				else
					i = i - 1;
				if(i < 0)
					i = 0;
				return value.substring(0, i)+append;
			}
			return value.substring(0, i);
		}
		else{
			return value;
		}
	}
	/**
	 * 获取Url链接将,Parameters 加入到Url连接中
	 * @param link
	 * @param parameters 格式如: prov|city|county 或 p,prov|c,city
	 * @param values
	 * @return String
	 */
	public static String getLink(String link,String parameters,PageValues values){
		if(link==null||link.equals("")){
			return "";
		}else{
			// javascript: links are returned untouched. Links starting with "/" get the context
			// path, and the parameters are appended only to non-javascript links.
			if(link.startsWith("javascript:")){
				//javascript连接不进行解析
			}else{
				if(link.startsWith("/")){
					link = getResourceUrl(ActionLocal.getRequest(),link);
				}
				link = parseUrl(link,parameters,values);
			}
			return link;
		}
	}
	/**
	 * 获取Url链接将,Parameters 加入到Url连接中
	 * @param url
	 * @param parameters 格式如: prov|city|county 或 p,prov|c,city
	 * @param values
	 * @return String
	 */
	public static String parseUrl(String url,String parameters,PageValues values){
		if(parameters==null||parameters.trim().length()==0){
			return url;
		}else{
			// Entries are split on "|". An entry "prov" reads the value "prov" and writes
			// "prov=…", while "p,prov" reads the value named "p" and writes it as "prov=…".
			String[] parameter = parameters.split("\\|");
			for(int i=0;parameter!=null&&i<parameter.length;i++){
				if(parameter[i].indexOf(",")==-1){
					url=getUrl(url,parameter[i],parameter[i],values);
				}else{
					String[] parms = parameter[i].split("\\,");
					url=getUrl(url,parms[0],parms[1],values);
				}
			}
			return url;
		}
	}
	public static String getUrl(String link,String id,String parameter,PageValues actionValues){
		String[] values = actionValues.getStringArrayValue(id);
		return getUrl(link,parameter,values);
	}
	public static String getUrl(String link,String parameter,String value){
		return getUrl(link,parameter,new String[]{value});
	}
	public static String getUrl(String link,String parameter,String[] values){
		StringBuffer sb = new StringBuffer();
		sb.append(link);
		// The first value uses "?" unless the link already has one; every later value uses "&".
		// Non-empty values go through UrlUtils.url_encode. For example, ("/a.do","id",{"1","2"})
		// gives "/a.do?id=1&id=2".
		for(int i=0;values!=null&&i<values.length;i++){
			String value = values[i];
			if(value!=null&&value.length()>0)
				value=UrlUtils.url_encode(value);
			if(i==0&&link.indexOf("?")==-1){
				sb.append("?").append(parameter).append("=").append(value);
			}else{
				sb.append("&").append(parameter).append("=").append(value);
			}
		}
		return sb.toString();
	}

	//数字转换
	public static int toInt(String data){
		// Null or unparsable text gives 0.
		if(data!=null){
			try {
				return Integer.parseInt(data);
			} catch (NumberFormatException e) {
				return 0;
			}
		}else
			return 0;
	}

	public static Object getValue(Object object,String property){
		Object value = null;
		// An empty property returns the object itself. PageValues and Map are read by key, and any
		// other bean through PropertyUtils, where failures yield null.
		if(property == null || property.length() == 0){
			value=object;
		}else{
			if(object instanceof PageValues){
				value=((PageValues)object).getObject(property);
			}else if(object instanceof Map){
				value=((Map)object).get(property);
			}else{
				try {
					value=PropertyUtils.getProperty(object, property);
				} catch (Exception e) {
				}
			}
		}
		return value;
	}

	/**
	 * 获取格式化后的显示值
	 * @param valueObject
	 * @param format
	 * @param dictype
	 * @param max
	 * @return
	 */
	public static String getDisplayValue(Object valueObject,String format,String dictype,int max){
		String strValue = ValueUtils.getStringValue(valueObject);
		// Blank values skip the dictionary and the formatting. The dictionary label replaces the
		// raw value before the format is applied.
		if(strValue!=null&&strValue.trim().length()>0){
			if(dictype!=null&&dictype.length()>0){
				WebInterface webInterface = SnappyWebConfiguration.getConfiguration().getAbstractInterface();
				if(webInterface!=null){
					Dictionary dictionary = webInterface.getDictionarys(dictype);
					if(dictionary!=null){
						strValue = dictionary.getLabel(strValue);
					}
				}
			}
			if(format!=null&&format.length()>0){
				if(format.equals("hextoip")){
					strValue= IPUtils.hexToIp(strValue);
				}else if(format.equals("longtoip")){
					// Long.valueOf throws NumberFormatException for non-numeric text here.
					strValue= IPUtils.longToIP(Long.valueOf(strValue));
				}else if(format.equals("richtext")){
					strValue= strValue.replaceAll("\n", "<br>").replaceAll(new String(new byte[]{32}), "&nbsp;");
				}else{
					// A format containing "0" or "#" is treated as a number pattern; anything else
					// as a date pattern.
					if(format.indexOf("0")>=0||format.indexOf("#")>=0){
						strValue = NumberUtils.format(strValue,format);
					}else{
						strValue = DateUtils.convertDateFormat(strValue,format);
					}
				}
			}
		}
		// Truncation applies even when the value was blank; getLimitValue returns null for null.
		if(max>0){
			strValue = getLimitValue(strValue,max);
		}
		return strValue;
	}

	public static String filterRequestUrl(HttpServletRequest request,Theme theme,String url){
		// Only theme URLs of a theme that has a parent are handled, and null means "serve the URL
		// as is". With id "blue" and parent "default", a missing "/themes/blue/a.css" maps to
		// "/themes/default/a.css". "/themes/default/a.css" maps to "/themes/blue/a.css" only if
		// that file exists.
		if(theme!=null&&theme.getExtend()!=null&&url.startsWith("/themes/")){
			if(url.startsWith("/themes/"+theme.getId()+"/")){
				File file = new File(request.getSession().getServletContext().getRealPath(url));
				if(file.exists())
					return null;
				return "/themes/"+theme.getExtend()+"/"+url.substring(("/themes/"+theme.getId()+"/").length());
			}else if(url.startsWith("/themes/"+theme.getExtend()+"/")){
				String newurl = url.replaceAll("/themes/"+theme.getExtend()+"/", "/themes/"+theme.getId()+"/");
				File file = new File(request.getSession().getServletContext().getRealPath(newurl));
				if(file.exists())
					return newurl;
			}
		}
		return null;
	}

	/**
	 * 合并BeanFiles文件
	 * @param files 相对classpath的文件路径
	 * @return
	 */
	public static byte[] mergeBeanFiles(String[] files) throws Exception{
		// A single file is returned as its raw bytes without parsing; null or empty input gives
		// null.
		if(files==null||files.length==0)
			return null;
		if(files.length==1){
			return ResourceLoader.getResourceByteArray(files[0]);
		}
		SAXReader reader = new SAXReader();
		// 禁止解析外部实体
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		Document doc = reader.read(ResourceLoader.getResourceStream(files[0]));
		Element root = doc.getRootElement();
		for(int i=1;i<files.length;i++){
			Document d = 
					reader.read(ResourceLoader.getResourceStream(files[i]));
			Element r = d.getRootElement();
			for(Object e : r.elements()){
				// Each child element is detached from its own root before being added, since a
				// dom4j node cannot belong to two parents. All children end up under the first
				// file's root in file order.
				r.remove((Element) e);

				root.add((Element) e);
			}
		}
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		OutputStreamWriter writer = new OutputStreamWriter(bao,"UTF-8");
		// Only the root element is written, without an XML declaration, as UTF-8 bytes.
		root.write(writer);
		writer.close();
		return bao.toByteArray();
	}

	/**
	 * Shared class-path template configuration, created on first use inside the class lock.
	 */
	static Configuration classTemplateConfiguration = null;

	public static Template getClassLoaderTemplate(String url){
		try{
			synchronized(SnappyWebUtils.class){
				if(classTemplateConfiguration==null){
					classTemplateConfiguration = new Configuration();
					classTemplateConfiguration.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
					classTemplateConfiguration.setDefaultEncoding("UTF-8");
					classTemplateConfiguration.setClassForTemplateLoading(SnappyWebUtils.class, "/");
				}
			}
			if(url.startsWith("class://"))
				url=url.substring("class://".length());
			Template template = classTemplateConfiguration.getTemplate(url);

			if(template!=null){
				// These output formats are set on every returned template, including cached ones,
				// each time it is fetched.
				template.setNumberFormat("#.##");
				template.setDateFormat("yyyy-MM-dd");
				template.setDateTimeFormat("yyyy-MM-dd HH:mm:ss");
				template.setTimeFormat("HH:mm:ss");
			}
			return template;
		}catch (IOException e) {
			return null;
		}
	}

	public static Template getTextTemplate(String text){
		try {
			// A fresh configuration is built on each call so the loader serves only this text;
			// template errors are ignored by the handler, and IOException gives null.
			Configuration cfg = new Configuration();
			cfg.setTemplateExceptionHandler(TemplateExceptionHandler.IGNORE_HANDLER);
			cfg.setTemplateLoader(new StringTemplateLoader(text));
			cfg.setDefaultEncoding("UTF-8");
			return cfg.getTemplate(""); 
		} catch (IOException e) {
			return null;
		}
		
		
	}
}
