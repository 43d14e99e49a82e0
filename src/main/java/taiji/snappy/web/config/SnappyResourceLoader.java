/*
 * Parses classpath XML files into the web model: module files become a Module whose functions are
 * serialized to bytes, and macro files become a serialized Macro, each wrapped in a
 * SnappyResource. Both entry points read with SnappyWebConfigurationReader's SAX reader, stop at
 * the first collected error, and wrap any failure in SnappyWebException. The private loaders walk
 * the DOM top-down: view sections go through loadView, which builds widgets by namespace prefix
 * and then links elements by refid, and setProperties copies every node's attributes onto its
 * model object.
 */
package taiji.snappy.web.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

import taiji.snappy.toolkit.common.ObjectUtils;
import taiji.snappy.toolkit.key.UUIDGenerator;
import taiji.snappy.toolkit.loader.ResourceLoader;
import taiji.snappy.web.bean.SnappyResource;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Action;
import taiji.snappy.web.model.Area;
import taiji.snappy.web.model.Base;
import taiji.snappy.web.model.Form;
import taiji.snappy.web.model.Forward;
import taiji.snappy.web.model.Function;
import taiji.snappy.web.model.Item;
import taiji.snappy.web.model.Macro;
import taiji.snappy.web.model.MacroElement;
import taiji.snappy.web.model.Module;
import taiji.snappy.web.model.Script;
import taiji.snappy.web.model.Style;
import taiji.snappy.web.model.Widget;
import taiji.snappy.web.utils.SnappyWebProperties;
import taiji.snappy.web.utils.SnappyWebUtils;

public class SnappyResourceLoader {
	/**
	 * Logs under the SnappyWebConfiguration category.
	 */
	private static final Log log = LogFactory.getLog(SnappyWebConfiguration.class);
	
	/**
	 * Returns null when the resource cannot be opened; otherwise the SnappyResource is keyed by a
	 * namespace-qualified id and the module bean is qualified by the file's package.
	 */
	protected static SnappyResource loadModuleResource(String resource) throws SnappyWebException {
		InputStream stream = ResourceLoader.getResourceStream(resource);
		if (stream != null) {
			try {
				List<Throwable> errors = new ArrayList<Throwable>();
				Document doc = SnappyWebConfigurationReader.createSAXReader(resource, errors).read(stream);			
				// Only the first collected error is reported, as the cause.
				if(errors.size() != 0 ) {
					throw new SnappyWebException("invalid configuration", errors.get(0));
				}else {
					Module module = loadConfig(doc);
					
					String id = null;
					// Dots in the namespace become pipes: namespace a.b and id m give a|b|m; a
					// blank namespace leaves just m.
					if(module.getNamespace() == null || module.getNamespace().trim().equals("")) {
						id = module.getId();					
					} else {
						id = module.getNamespace().replaceAll("\\.", "|") + "|" + module.getId();
					}

					// The bean name is qualified by the resource's directory: com/x/mod.xml with
					// bean Main gives com.x.Main; a file at the root keeps Main as is.
					int index = resource.lastIndexOf("/");
					String classpath = null;
					if(index == -1) {
						classpath = module.getBean();
					} else {
						classpath = resource.substring(0, index).replaceAll("/", ".") + "." + module.getBean();
					}
					module.setBean(classpath);

					log.info("resource \"" + resource + "\" load successful");
					
					return new SnappyResource(id, module, resource);
				}
			} catch (Throwable e) {
				log.info("resource \"" + resource + "\" load failed");
				log.error("problem parsing resource[" + resource + "]", e);
				throw new SnappyWebException("problem parsing resource[" + resource + "]", e);
			} finally {
				try {
					stream.close();
				} catch (IOException e) {

				}
			}
		}
		
		return null;
	}
	
	/**
	 * Same flow as loadModuleResource, but the id comes straight from the root's id attribute with
	 * no namespace, and the root's view, styles and scripts become one Macro.
	 */
	protected static SnappyResource loadMacroResource(String resource) throws SnappyWebException {
		InputStream stream = ResourceLoader.getResourceStream(resource);
		if (stream != null) {
			try {
				List<Throwable> errors = new ArrayList<Throwable>();
				Document doc = SnappyWebConfigurationReader.createSAXReader(resource, errors).read(stream);			
				if(errors.size() != 0 ) {
					throw new SnappyWebException("invalid configuration", errors.get(0));
				} else {
					Element root = doc.getRootElement();
					String id = root.attributeValue("id");
					Macro macro = new Macro();
					macro.setId(id);
					macro.setWidgets(loadView(root.element("view")));
					macro.setStyles(loadStyles(root.element("styles")));
					macro.setScripts(loadScripts(root.element("scripts")));

					log.info("macro \"" + resource + "\" load successful");
					
					// type 1 marks a macro resource
					return new SnappyResource(id, ObjectUtils.serializeToBytes(macro), resource, 1);
				}
			} catch (Throwable e) {
				log.info("macro \"" + resource + "\" load failed");
				log.error("problem parsing macro[" + resource + "]", e);
				throw new SnappyWebException("problem parsing macro[" + resource + "]", e);
			} finally {
				try {
					stream.close();
				} catch (IOException e) {

				}
			}
		}
		
		return null;
	}

	/**
	 * Each function element is copied into a Function and stored as serialized bytes keyed by its
	 * id in a LinkedHashMap, so document order is kept and a repeated id replaces the earlier
	 * entry while keeping its first position. With no function elements the module's function map
	 * stays null.
	 */
	private static Module loadConfig(Document doc) throws SnappyWebException {
		Element root = doc.getRootElement();

		Module module = new Module();
		
		setProperties(root, module);
		
		Map<String, byte[]> functions = null;
		Iterator<?> it = root.elementIterator("function");
		while(it.hasNext()) {
			Element node = (Element)it.next();
			
			Function function = new Function();
			setProperties(node, function);
			
			function.setDeclareWidgets(loadView(node.element("declare")));
			function.setViewWidgets(loadView(node.element("view")));
			function.setStyles(loadStyles(node.element("styles")));
			function.setScripts(loadScripts(node.element("scripts")));
			function.setActions(loadActions(node.element("actions")));
			function.setForwards(loadForwards(node.element("forwards")));

			if(functions == null){
				functions = new LinkedHashMap<String, byte[]>();
			}

			try {
				functions.put(function.getId(), ObjectUtils.serializeToBytes(function));
			} catch (IOException e) {
				throw new SnappyWebException(e);
			}
		}
		
		module.setFunctions(functions);
		
		return module;
	}
	
	/**
	 * Returns null, not an empty list, when the section is missing or has no style children;
	 * loadScripts, loadActions and loadForwards follow the same pattern.
	 */
	private static List<Style> loadStyles(Element element){
		List<Style> styles = null;
		
		if(element != null) {				
			Iterator<?> it = element.elementIterator("style");
			while((it != null) && it.hasNext()) {
				Element node = (Element)it.next();
				Style style = new Style();
				setProperties(node, style);
				
				if(styles == null) {
					styles = new ArrayList<Style>();
				}
				
				styles.add(style);
			}
		}
		
		return styles;
	}
	
	private static List<Script> loadScripts(Element element){
		List<Script> scripts = null;
		
		if(element != null) {				
			Iterator<?> it = element.elementIterator("script");
			while((it != null) && it.hasNext()) {
				Element node = (Element)it.next();
				Script script = new Script();
				setProperties(node, script);
				
				if(scripts == null) {
					scripts = new ArrayList<Script>();
				}
				
				scripts.add(script);
			}
		}
		
		return scripts;
	}
	
	private static List<Action> loadActions(Element element){
		List<Action> actions = null;
		
		if(element != null) {	
			Iterator<?> it = element.elementIterator("action");
			while((it != null) && it.hasNext()) {
				Element node = (Element)it.next();
				Action action = new Action();
				setProperties(node, action);
				
				if(actions == null) {
					actions = new ArrayList<Action>();
				}
				
				actions.add(action);
			}
		}
		
		return actions;
	}

	private static List<Forward> loadForwards(Element element){
		List<Forward> forwards = null;
		
		if(element != null) {	
			Iterator<?> it = element.elementIterator("forward");
			while((it != null) && it.hasNext()) {
				Element node = (Element)it.next();
				Forward forward = new Forward();
				setProperties(node, forward);
				
				if(forwards == null) {
					forwards = new ArrayList<Forward>();
				}
				
				forwards.add(forward);
			}
		}
		
		return forwards;
	}

	/**
	 * Runs in two passes: loadWidgets builds the tree and registers every element by id, then the
	 * references are linked, so a refid may point to an element that appears later in the view.
	 */
	private static List<Widget> loadView(Element element){
		if(element != null) {
			Map<String, Object[]> elementMap = new HashMap<String, Object[]>();
			List<Widget> viewWidgets = loadWidgets(element, elementMap);

			// resolve "refid" references between elements of the view
			Iterator<?> valueIt = elementMap.values().iterator();
			while(valueIt.hasNext()) {
				Object[] data = (Object[])valueIt.next();
				// Only entries registered with a refid have a second slot; a refid that matches no
				// element leaves the reference unset.
				if(data.length == 2) {
					taiji.snappy.web.model.Element e = (taiji.snappy.web.model.Element)data[0];
					String refid = (String)data[1];

					Object[] refObject = elementMap.get(refid);
					if(refObject != null) {
						taiji.snappy.web.model.Element refElement = (taiji.snappy.web.model.Element)refObject[0];
						e.setReference(refElement);
					}
				}
			}
			
			elementMap.clear();
			elementMap = null;
			
			return viewWidgets;
		}
		
		return null;
	}
	
	/**
	 * Dispatches on the namespace prefix: e builds an Element with its items, a builds a Form or
	 * an Area and recurses into its children with the same map, m builds a MacroElement, and
	 * anything else aborts the whole load.
	 */
	private static List<Widget> loadWidgets(Element element, Map<String, Object[]> elementMap) {
		List<Widget> widgets = null;
		
		if(element != null) {
			Iterator<?> it = element.elementIterator();
			while((it != null) && it.hasNext()) {
				Element node = (Element)it.next();				
				String type = node.getNamespacePrefix();
				Widget widget = null;
				if("e".equals(type)) {
					widget = new taiji.snappy.web.model.Element(node.getName());
					setProperties(node, widget);

					if(elementMap != null) {
						String id = ((taiji.snappy.web.model.Element)widget).getOriginalId();
						// An element without an id gets a generated one so it still takes part in
						// refid resolution as a referrer.
						if((id == null) || id.trim().equals("")) {
							id = UUIDGenerator.getId();
						}
						
						// On a duplicate id the first element wins; the later one is never
						// registered, so its own refid is not resolved.
						if(!elementMap.containsKey(id)) {
							String refid = node.attributeValue("refid");
							if((refid == null) || refid.trim().equals("")) {
								elementMap.put(id, new Object[]{widget});
							} else {
								elementMap.put(id, new Object[]{widget, refid});
							}
						}
					}
					
					((taiji.snappy.web.model.Element)widget).setItems(loadItems(node));
				} else if("a".equals(type)) {
					if("form".equals(node.getName())) {
						widget = new Form();
					} else {
						widget = new Area(node.getName());
					}
					setProperties(node, widget);
					
					// An area whose content is only text gets no child widgets.
					if(!node.isTextOnly()){
						((Area)widget).setWidgets(loadWidgets(node, elementMap));
					}
				} else if("m".equals(type)) {
					widget = new MacroElement(node.getName());
					setProperties(node, widget);
				} else {
					throw new SnappyWebException("error prefix \"" + type + "\" in view");
				}
				
				if(widgets == null) {
					widgets = new ArrayList<Widget>();
				}
				
				widgets.add(widget);
			}
		}
		
		return widgets;
	}
	
	/**
	 * Collects item children in order; returns null when there are none.
	 */
	private static List<Item> loadItems(Element element) {
		List<Item> items = null;		
		Iterator<?> it = element.elementIterator("item");
		while((it != null) && it.hasNext()) {
			Element node = (Element)it.next();

			if(items == null) {
				items = new ArrayList<Item>();
			}
	
			Item item = new Item();
			setProperties(node, item);
						
			items.add(item);
		}
		
		return items;
	}
	
	/**
	 * Attributes with blank values are skipped; those SnappyWebUtils.setProperty accepts go onto
	 * the object, and the rest are gathered into a SnappyWebProperties that stays null if none
	 * remain.
	 */
	private static void setProperties(Element element, Base webObject) {
		Iterator<?> it = element.attributeIterator();
		SnappyWebProperties properties = null;
		while(it.hasNext()) {
			Attribute attribute = (Attribute)it.next();
			String name = attribute.getName();
			String value = element.attributeValue(name);
			if((value == null) || value.trim().equals("")) {
				continue;
			}

			if(SnappyWebUtils.setProperty(webObject, name, value)) {
				continue;
			}
			
			if(properties == null) {
				properties = new SnappyWebProperties();
			}

			properties.setProperty(name, value);
		}
		
		// Passes null when no attribute was left over.
		webObject.setProperties(properties);
		
		// A text-only element also gets its text set as the text property.
		if(element.isTextOnly()){
			SnappyWebUtils.setProperty(webObject, "text", element.getText());
		}
	}
}
