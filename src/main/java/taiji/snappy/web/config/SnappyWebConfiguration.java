/*
 * Holds one process-wide configuration for the web framework and serves it through static and
 * instance accessors. configure(String) reads an XML file for properties, message resources,
 * element definitions and MIME mappings, may start a resource listener, and queues further config
 * files. It then calls configure(), which loads the queued module and config files and builds the
 * Spring bean context from every bean file collected so far. Each config file adds modules,
 * macros, bean files, message resources, exception pages, forwards and interceptor chains to
 * shared maps. The application interface class named by snappy.web.abstract.interface is required,
 * otherwise configuration fails.
 */
package taiji.snappy.web.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletRequest;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.StaticApplicationContext;

import taiji.snappy.toolkit.common.ObjectUtils;
import taiji.snappy.toolkit.loader.ResourceLoader;
import taiji.snappy.web.WebInterface;
import taiji.snappy.web.action.ActionInvocation;
import taiji.snappy.web.bean.ElementResource;
import taiji.snappy.web.bean.ExceptionResource;
import taiji.snappy.web.bean.SnappyResource;
import taiji.snappy.web.bean.Theme;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Forward;
import taiji.snappy.web.model.Macro;
import taiji.snappy.web.model.Module;
import taiji.snappy.web.spring.SnappyClassPathXmlApplicationContext;
import taiji.snappy.web.utils.SnappyWebProperties;
import taiji.snappy.web.utils.SnappyWebUtils;
import taiji.snappy.web.validator.Validator;

public class SnappyWebConfiguration {

	private static final Log log = LogFactory.getLog(SnappyWebConfiguration.class);

	/**
	 * Eager singleton: the constructor is private, so getConfiguration and every static accessor
	 * read this one instance.
	 */
	private static SnappyWebConfiguration snappyWebConfiguration = new SnappyWebConfiguration();


	/*-----------------------------------------------------
		Features
	 */

	private Properties properties = new SnappyWebProperties();

	/**
	 * Keyed by the extension text as written in the XML, without a dot; getContentType looks keys
	 * up in lower case.
	 */
	private Properties mimeMapping = new Properties();

	/**
	 * Stays null until some resource file is actually found, and getResource returns null until
	 * then.
	 */
	private Properties resources = null;

	/**
	 * Created when the first forward element is read, so getForward checks it for null.
	 */
	private Map<String,Forward> forwards = null;

	/**
	 * Exception pages are appended in document order across all config files, and duplicates are
	 * kept.
	 */
	private List<ExceptionResource> exceptionResources = new ArrayList<ExceptionResource>();
	/**
	 * Element definitions by id; a later element with the same id replaces the earlier one.
	 */
	private Map<String,ElementResource> elements = new HashMap<String,ElementResource>();
	/**
	 * On add the first module with an id wins; the update methods replace entries by id.
	 */
	private Map<String,SnappyResource> snappyModules = new HashMap<String,SnappyResource>();
	private Map<String,SnappyResource> snappyMacros = new HashMap<String,SnappyResource>();

	/**
	 * Set only at the end of configure(String); until then getTheme and getDictionarys return null
	 * and isPermitted returns false.
	 */
	private WebInterface webInterface = null;

	/**
	 * Non-null only when resource reloading was enabled during configure(String).
	 */
	private SnappyResourceListener listener = null;

	private String encoding = "UTF-8";

	/**
	 * 其他资源
	 */
	private String[] extraResourceFiles = null;

	/**
	 * 资源文件
	 */
	private String[] extraConfigFiles = null;

	/**
	 * 应用资源文件
	 */
	private String[] beanFiles = null;

	/**
	 * 拦截器
	 */
	private Map<String,String[]> interceptors = new HashMap<String,String[]>();

	/**
	 * Reset to null and rebuilt on every configure() call; it stays null when no bean files were
	 * collected.
	 */
	private StaticApplicationContext applicationContext = null;
	/*-----------------------------------------------------
		Methods
	 */

	private SnappyWebConfiguration() {
	}

	public static SnappyWebConfiguration getConfiguration() {
		return snappyWebConfiguration;
	}

	/**
	 * 停止资源文件的监听
	 */
	public void destroy() {
		// Safe to call when reloading was never enabled, because the listener is then null.
		if(listener!=null) {
			listener.stop();
		}
	}

	/**
	 * 读取配置文件
	 * @param configFile
	 */
	public void configure(String configFile) throws SnappyWebException {
		// Only DocumentException is wrapped at the end; SnappyWebException thrown inside
		// propagates unchanged.
		try {
			SAXReader reader = new SAXReader();
			reader.setValidation(false);
			Document doc = null;
			if (configFile.startsWith("class://")) {
				doc = reader.read(ResourceLoader.getResourceStream(configFile.substring(8)));
			} else {
				doc = reader.read(configFile);
			}
			Element root = doc.getRootElement();
			Element propertiesRoot = root.element("properties");
			if (propertiesRoot != null) {
				// A property element overwrites any value with the same name, including values set
				// earlier through setProperty or setProperties.
				for (Iterator<?> it = propertiesRoot.elementIterator("property"); it.hasNext();) {
					Element propertyNode = (Element) it.next();
					String name = propertyNode.attributeValue("name");
					String value = propertyNode.getTextTrim();
					properties.setProperty(name, value);
				}
			}
			//剥离出来读取资源文件
			InputStream resis = ResourceLoader.getResourceStream("taiji/snappy/web/snappy-web-resource.properties");
			if(resis!=null) {
				if (resources == null) {
					resources = new SnappyWebProperties();
				}
				try {
					// Loading into a temporary Properties means a failed load merges nothing; this
					// local shadows the field, which is why later lines write this.properties.
					Properties properties = new Properties();
					properties.load(resis);
					resources.putAll(properties);
				} catch(IOException e) {
					throw new SnappyWebException("无法加载资源文件\"taiji/snappy/web/snappy-web-resource.properties\"");
				} finally {
					try {
						resis.close();
					} catch (IOException e) {
					}
				}
			}
			//预置的消息资源
			if(this.properties.containsKey("snappy.web.resource")) {
				String name = this.properties.getProperty("snappy.web.resource");
				// Names are split on "|": "a.properties|b.properties" loads a then b, and keys in
				// b win.
				String[] names = name.split("\\|");
				for(int i=0; names!=null && i<names.length; i++) {
					loadResource(names[i]);
				}
			}
			//设置当前的页面编码类型
			if(this.properties.containsKey("snappy.web.encoding")) {
				encoding = this.properties.getProperty("snappy.web.encoding");
			}
			//加载预设的组件资源描述
			Element elementsRoot = root.element("elements");
			if (elementsRoot != null) {
				// An element is registered even when its builder class is missing or cannot be
				// loaded; only a warning is logged.
				for (Iterator<?> it = elementsRoot.elementIterator("element"); it.hasNext();) {
					Element elementNode = (Element) it.next();
					ElementResource elementResource = new ElementResource();
					String id = elementNode.attributeValue("id");
					elementResource.setId(id);
					elementResource.setEditable(Boolean.valueOf(elementNode.attributeValue("editable")));
					String builder = elementNode.attributeValue("builder");
					try {
						if(builder!=null && builder.length()>0) {
							elementResource.setBuilder(Class.forName(builder));
						} else {
							log.warn("未定义元素[" + id + "]的实现类[" + builder + "]，该元素将不可用");
						}
					} catch (ClassNotFoundException e) {
						log.warn("无法找到元素[" + id + "]的实现类[" + builder + "]，该元素将不可用");
					} catch (Exception e) {
						log.warn("无法实例化元素[" + id + "]的实现类[" + builder + "]，该元素将不可用");
					}
					// Any failure leaves the validator unset, and getElementValidator then returns
					// whatever ElementResource holds by default.
					String validator = elementNode.attributeValue("validator");
					try {
						if(validator!=null && validator.length()>0) {
							elementResource.setValidator((Validator)Class.forName(validator).newInstance());
						}
					} catch (ClassNotFoundException e) {
						log.warn("无法找到元素[" + id + "]的验证类[" + validator + "]，将使用默认验证类进行验证");
					} catch (InstantiationException e) {
						log.warn("无法实例化元素[" + id + "]的验证类[" + validator + "]，将使用默认验证类进行验证");
					} catch (IllegalAccessException e) {
						log.warn("无法访问元素[" + id + "]的验证类[" + validator + "]，将使用默认验证类进行验证");
					} catch (Exception e) {
						log.warn("无法实例化元素[" + id + "]的验证类[" + validator + "]，将使用默认验证类进行验证");
					}
					// Keyed by the id attribute; a missing id gives a null key.
					elements.put(elementResource.getId(), elementResource);
				}
			}
			//加载预设的MIME类型
			Element mappingRoot = root.element("mime-mapping");
			if (mappingRoot != null) {
				for (Iterator<?> it = mappingRoot.elementIterator("mime"); it.hasNext();) {
					Element mimeNode = (Element) it.next();
					// Missing extension or mime-type child text gives null, which
					// Properties.setProperty rejects with an exception.
					String name = mimeNode.elementText("extension");
					String type = mimeNode.elementText("mime-type");
					if(mimeMapping==null) {
						mimeMapping = new Properties();
					}
					mimeMapping.setProperty(name, type);
				}
			}
			//判断是否进行资源文件的自动重载
			if(this.properties.containsKey("snappy.web.resource.reload")) {
				// "auto" enables reloading only when os.name contains "window" in any case; other
				// values go through Boolean.valueOf, so only "true" in any case enables it.
				String reload = this.properties.getProperty("snappy.web.resource.reload", "auto");
				boolean reloadable = false;
				if("auto".equals(reload)) {
					//只有在WINDOWS环境下才进行重载
					if(System.getProperty("os.name","").toLowerCase().indexOf("window")!=-1) {
						reloadable = true;
					} else {
						reloadable = false;
					}
				} else {
					reloadable = Boolean.valueOf(this.properties.getProperty("snappy.web.resource.reload"));
				}
				if(reloadable) {
					//开启动态监听文件变更
					listener = new SnappyResourceListener(this);
					listener.listen();
				}
			}
			//加载资源配置文件
			if(this.properties.containsKey("snappy.web.resource.configuration")) {
				String name = this.properties.getProperty("snappy.web.resource.configuration");
				// Comma-separated names are only queued here; configure() below reads them
				// together with any files queued before this call.
				String[] names = name.split("\\,");
				if(names!=null && names.length>0) {
					addConfigFile(names);
				}
			}
			//立即读取所有的资源
			configure();
			//提取应用必须的接口
			if(!properties.containsKey("snappy.web.abstract.interface")) {
				throw new SnappyWebException("应用必须实现框架snappy提供的接口");
			}
			String className = properties.getProperty("snappy.web.abstract.interface");
			try {
				webInterface = (WebInterface) Class.forName(className).newInstance();
				SnappyWebUtils.autoWrapBean(webInterface);
			} catch(Exception e) {
				throw new SnappyWebException("无法实例化类\"" + className + "\"");
			}
		} catch (DocumentException e) {
			log.error("problem parsing resoure[" + configFile + "]", e);
			throw new SnappyWebException("problem parsing resoure[" + configFile + "]", e);
		}
	}

	/**
	 * A resource that cannot be found is skipped silently; a read error becomes a
	 * SnappyWebException, and the stream is closed either way.
	 */
	private void loadResource(String name) {
		InputStream is = ResourceLoader.getResourceStream(name);
		if(is!=null) {
			if(resources==null) {
				resources = new SnappyWebProperties();
			}
			try {
				Properties properties = new Properties();
				properties.load(is);
				resources.putAll(properties);
			} catch(IOException e) {
				throw new SnappyWebException("无法加载资源文件\"" + name + "\"");
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Config files always come from the class path, and their sections are read in this fixed
	 * order.
	 */
	private void loadResourceConfigurate(String configFile) throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setValidation(false);
		Document doc = reader.read(ResourceLoader.getResourceStream(configFile));
		Element root = doc.getRootElement();
		//加载模块描述
		Element snappyRoot = root.element("modules");
		if (snappyRoot != null) {
			for (Iterator<?> im = snappyRoot.elementIterator("module"); im.hasNext();) {
				Element snappyNode = (Element) im.next();
				String src = snappyNode.attributeValue("src");
				// Modules and macros are loaded at once, while bean files are only collected for
				// the context built later in configure().
				addSnappyModule(src);
			}
		}
		//加载宏描述
		Element macroRoot = root.element("macros");
		if (macroRoot != null) {
			for (Iterator<?> im = macroRoot.elementIterator("macro"); im.hasNext();) {
				Element macroNode = (Element) im.next();
				String src = macroNode.attributeValue("src");
				addSnappyMacro(src);
			}
		}
		//加载自定义描述
		Element beanRoot = root.element("beans");
		if (beanRoot != null) {
			for (Iterator<?> im = beanRoot.elementIterator("bean"); im.hasNext();) {
				Element beanNode = (Element) im.next();
				String src = beanNode.attributeValue("src");
				// ArrayUtils.add creates the array when beanFiles is still null.
				beanFiles = (String[])ArrayUtils.add(beanFiles, src);
			}
		}
		//其他自定义资源
		Element resourceRoot = root.element("resources");
		if (resourceRoot != null) {
			for (Iterator<?> im = resourceRoot.elementIterator("resource"); im.hasNext();) {
				Element resourceNode = (Element) im.next();
				String src = resourceNode.attributeValue("src");
				loadResource(src);
			}
		}
		//提交的错误信息设置
		Element exceptionsRoot = root.element("exceptions");
		if (exceptionsRoot != null) {
			for (Iterator<?> it = exceptionsRoot.elementIterator("exception"); it.hasNext();) {
				Element exceptionNode = (Element) it.next();
				String name = exceptionNode.attributeValue("name");
				String description = exceptionNode.attributeValue("description");
				String url = exceptionNode.getTextTrim();
				// The trimmed element text is the target URL; name and description come from
				// attributes and may be null.
				exceptionResources.add(new ExceptionResource(name, description, url));
			}
		}
		//返回指点描述
		Element forwardsRoot = root.element("forwards");
		if (forwardsRoot != null) {
			for (Iterator<?> it = forwardsRoot.elementIterator("forward"); it.hasNext();) {
				Element forwardNode = (Element) it.next();
				String id = forwardNode.attributeValue("id");
				String url = forwardNode.attributeValue("url");
				// redirect is kept as a string and defaults to "false" when the attribute is
				// absent.
				String redirect = forwardNode.attributeValue("redirect","false");
				Forward forward = new Forward();
				forward.setId(id);
				forward.setUrl(url);
				forward.setRedirect(redirect);
				if(forwards==null) {
					forwards = new HashMap<String,Forward>();
				}
				forwards.put(id, forward);
			}
		}
		//拦截器
		Element interceptorRoot = root.element("interceptors");
		if (interceptorRoot != null) {
			for (Iterator<?> im = interceptorRoot.elementIterator("interceptor"); im.hasNext();) {
				Element interceptorNode = (Element) im.next();
				String name = interceptorNode.attributeValue("name");
				List<String> beans = new ArrayList<String>();
				for (Iterator<?> ib = interceptorNode.elementIterator("bean"); ib.hasNext();) {
					Element beanNode = (Element) ib.next();
					String beanname = beanNode.attributeValue("name");
					beans.add(beanname);
				}
				// Bean names keep document order; a later interceptor with the same name replaces
				// the whole chain.
				interceptors.put(name, beans.toArray(new String[beans.size()]));
			}
		}
	}

	/**
	 * 配置，在调用前需要先执行addResourceFile或addSnappyResourceFile
	 */
	public void configure() throws SnappyWebException {
		try {
			for(int i=0;extraResourceFiles!=null && i<extraResourceFiles.length;i++) {
				addSnappyModule(extraResourceFiles[i]);
			}
			extraResourceFiles = null;
			for(int i=0;extraConfigFiles!=null && i<extraConfigFiles.length;i++) {
				loadResourceConfigurate(extraConfigFiles[i]);
			}
			extraConfigFiles = null;
			applicationContext = null;
			if(beanFiles!=null && beanFiles.length>0) {
				// The XML context becomes the parent of a StaticApplicationContext, so its beans
				// resolve through the parent, and getBean(name, className) can add definitions to
				// the static context.
				applicationContext = new StaticApplicationContext(new SnappyClassPathXmlApplicationContext(beanFiles));
			}
		} catch (Exception e) {
			throw new SnappyWebException(e);
		}
	}

	/**
	 * Returns null when no context exists or the name is unknown; containsBean also searches the
	 * parent XML context.
	 */
	public static Object getBean(String name) {
		if(snappyWebConfiguration.applicationContext==null) {
			return null;
		}
		if(snappyWebConfiguration.applicationContext.containsBean(name)) {
			return snappyWebConfiguration.applicationContext.getBean(name);
		}
		return null;
	}

	/**
	 * On the first request for an unknown name, a prototype definition for className is registered
	 * under that name. Later calls then get a new instance each time. Returns null when no context
	 * has been built.
	 */
	public static Object getBean(String name,String className) {
		if(snappyWebConfiguration.applicationContext==null) {
			return null;
		}
		if(!snappyWebConfiguration.applicationContext.containsBean(name)) {
			//添加类
			try {
				BeanDefinition bd = new RootBeanDefinition(Class.forName(className));
				bd.setScope(BeanDefinition.SCOPE_PROTOTYPE);
				snappyWebConfiguration.applicationContext.registerBeanDefinition(name, bd);
			} catch(Exception e) {
				throw new SnappyWebException("无法实例化对象\"" + className + "\"", e);
			}
		}
		return snappyWebConfiguration.applicationContext.getBean(name);
	}

	public static ApplicationContext getApplicationContext() {
		return snappyWebConfiguration.applicationContext;
	}

	//添加资源文件
	public void addResourceFile(String resources) {
		// ArrayUtils.add and addAll accept a null array, so the first call creates the queue.
		extraResourceFiles = (String[]) ArrayUtils.add(extraResourceFiles, resources);
	}

	//添加资源文件
	public void addSnappyResourceFile(String[] resources) {
		extraResourceFiles = (String[]) ArrayUtils.addAll(extraResourceFiles, resources);
	}

	public void addConfigFile(String resources) {
		extraConfigFiles = (String[]) ArrayUtils.add(extraConfigFiles, resources);
	}

	public void addConfigFile(String[] resources) {
		extraConfigFiles = (String[]) ArrayUtils.addAll(extraConfigFiles, resources);
	}

	public void addBeanFile(String resources) {
		beanFiles = (String[]) ArrayUtils.add(beanFiles, resources);
	}

	public void addBeanFile(String[] resources) {
		beanFiles = (String[]) ArrayUtils.addAll(beanFiles, resources);
	}

	/**
	 * A resource with a duplicate id is logged and not stored, but it is still handed to the
	 * listener.
	 */
	protected void addSnappyModule(String resource) {
		SnappyResource snappyModule = SnappyResourceLoader.loadModuleResource(resource);
		if (snappyModule != null) {
			if(snappyModules.containsKey(snappyModule.getId())) {
				log.warn("模块ID[" + snappyModule.getId() + "]己经存在，定义重复的资源文件被忽略");
			} else {
				snappyModules.put(snappyModule.getId(), snappyModule);
			}
			if(listener!=null) {
				listener.addResource(snappyModule);
			}
		}
	}

	protected void addSnappyMacro(String resource) {
		SnappyResource snappyMacro = SnappyResourceLoader.loadMacroResource(resource);
		if (snappyMacro != null) {
			if(snappyMacros.containsKey(snappyMacro.getId())) {
				log.warn("MACRO[" + snappyMacro.getId() + "]己经存在，定义重复的资源文件被忽略");
			} else {
				snappyMacros.put(snappyMacro.getId(), snappyMacro);
			}
			if(listener!=null) {
				listener.addResource(snappyMacro);
			}
		}
	}

	/**
	 * Unlike addSnappyModule, the map ends up holding the newly loaded resource under its id,
	 * whether or not the id was already present.
	 */
	protected void updateSnappyModule(String resource) {
		SnappyResource snappyModule = SnappyResourceLoader.loadModuleResource(resource);
		if (snappyModule != null) {
			if(snappyModules.containsKey(snappyModule.getId())) {
				snappyModules.put(snappyModule.getId(), null);
			}
			snappyModules.put(snappyModule.getId(), snappyModule);
		}
	}

	protected void updateSnappyMacro(String resource) {
		SnappyResource snappyMacro = SnappyResourceLoader.loadMacroResource(resource);
		if (snappyMacro != null) {
			if(snappyMacros.containsKey(snappyMacro.getId())) {
				snappyMacros.put(snappyMacro.getId(), null);
			}
			snappyMacros.put(snappyMacro.getId(), snappyMacro);
		}
	}

	/**
	 * A failure in getObject or a failed cast to Module gives null, the same as an unknown id.
	 */
	public Module getModule(String id) {
		SnappyResource resource = snappyModules.get(id);
		if(resource==null) {
			return null;
		}
		try {
			return (Module)resource.getObject();
		} catch(Exception e) {
			return null;
		}
	}

	public Macro getMacro(String id) {
		SnappyResource resource = snappyMacros.get(id);
		if(resource==null) {
			return null;
		}
		try {
			// The stored object is cast to byte[] and turned back into a Macro by ObjectUtils on
			// every call; any failure, including a wrong type, yields null.
			return (Macro)ObjectUtils.unSerializeFromBytes((byte[])resource.getObject());
		} catch(Exception e) {
			return null;
		}
	}

	/**
	 * Returns the live list, so changes by callers affect every later reader.
	 */
	public List<ExceptionResource> getExceptionResources() {
		return exceptionResources;
	}

	public ElementResource getElementResource(String id) {
		return elements.get(id);
	}

	public Validator getElementValidator(String id) {
		ElementResource elementResource = getElementResource(id);
		if(elementResource!=null) {
			return elementResource.getValidator();
		} else {
			return null;
		}
	}

	public WebInterface getAbstractInterface() {
		return webInterface;
	}

	/**
	 * Static lookup on the singleton; null when no resource file was loaded or the key is absent.
	 */
	public static String getResource(String key) {
		if(snappyWebConfiguration.resources==null) {
			return null;
		}
		return snappyWebConfiguration.resources.getProperty(key);
	}

	public Properties getResources() {
		return resources;
	}

	public static String getProperty(String name) {
		return snappyWebConfiguration.properties.getProperty(name);
	}

	public static String getProperty(String name,String def) {
		return snappyWebConfiguration.properties.getProperty(name,def);
	}

	/**
	 * Merges into the existing properties; a null argument is ignored.
	 */
	public void setProperties(Properties prop) {
		if (prop != null) {
			properties.putAll(prop);
		}
	}

	public void setProperty(String name, String value) {
		properties.setProperty(name, value);
	}

	public static String getEncoding() {
		return snappyWebConfiguration.encoding;
	}

	/**
	 * A new ActionInvocation is built from the stored bean names on every call; an unknown key
	 * gives null.
	 */
	public static ActionInvocation getInterceptors(String key) {
		String[] beans = snappyWebConfiguration.interceptors.get(key);
		if(beans==null) {
			return null;
		}
		return new ActionInvocation(beans);
	}

	public static Forward getForward(String id) {
		if (snappyWebConfiguration.forwards == null) {
			return null;
		}
		return snappyWebConfiguration.forwards.get(id);
	}

	/**
	 * Delegates to the application interface; null before configure(String) has set it.
	 */
	public static Theme getTheme() {
		if (snappyWebConfiguration.webInterface == null) {
			return null;
		} else {
			return snappyWebConfiguration.webInterface.getTheme();
		}
	}

	public static Dictionary getDictionarys(String dictype) {
		if (snappyWebConfiguration.webInterface == null) {
			return null;
		} else {
			return snappyWebConfiguration.webInterface.getDictionarys(dictype);
		}
	}

	/**
	 * Returns false when no application interface has been set.
	 */
	public boolean isPermitted(ServletRequest request, String roleid) {
		if (webInterface == null) {
			return false;
		}
		return webInterface.isPermitted(request, roleid);
	}

	/**
	 * Only the text after the last dot is looked up, in lower case: "report.PDF" gives "pdf" and
	 * "a.tar.gz" gives "gz". A name without a dot is used whole, so mapping keys must be lower
	 * case to match.
	 */
	public static String getContentType(String name) {
		if(snappyWebConfiguration.mimeMapping==null || name==null) {
			return null;
		}
		if(name.indexOf(".")!=-1) {
			name = name.substring(name.lastIndexOf(".")+1);
		}
		return snappyWebConfiguration.mimeMapping.getProperty(name.toLowerCase());
	}

}
