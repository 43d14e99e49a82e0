/*
 * Renders an element to HTML, repeating it once per item when the element is bound to a bean
 * collection. generateHtml resolves the bean object, either by name through
 * SnappyWebUtils.getValueObject or as given, and for iterators, lists and dictionaries builds a
 * fresh PageValues per item layered over the outer values with a zero-based "_index". Each item is
 * rendered with those values set as ActionLocal's current values, which are restored afterwards.
 * toHtml checks the element's role with the configured WebInterface and asks the pool for a
 * creator to produce the markup.
 */
package taiji.snappy.web.widget.element;

import java.util.Iterator;
import java.util.List;

import javax.servlet.jsp.PageContext;

import taiji.snappy.toolkit.util.Result;
import taiji.snappy.web.WebInterface;
import taiji.snappy.web.action.ActionLocal;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.dictionary.Dictionary;
import taiji.snappy.web.dictionary.LabelValueBean;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.page.PageValues;
import taiji.snappy.web.utils.SnappyWebUtils;

public class ElementCreatorUtil {
	/**
	 * 根据不同元素的类型，分别处理元素属性，生成相应的HTML内容
	 * 
	 * @param element
	 * @return
	 */
	public static String generateHtml(PageContext pageContext, Element element, PageValues values) throws SnappyWebException{
		// Removed elements produce no output at all.
		if(SnappyWebUtils.toBool(element.getRemoved()))
			return "";
		Object bean = element.getBeanObject();
		//如果对象都为空，那么只显示该元素本身内容
		if(bean == null || (bean instanceof String && ((String) bean).length() == 0))
			return toHtml(pageContext, element, values);
		Object valueObject = null;
		if(bean instanceof String)
			valueObject = SnappyWebUtils.getValueObject(pageContext, (String) bean, values);
		else
			valueObject = bean;
		// A bean name that resolves to nothing also produces no output, unlike a missing bean,
		// which renders the element once.
		if(valueObject == null){
			return "";
		}
		String split = element.getSplit();
		StringBuffer html = new StringBuffer();
		// A Result counts as an iterator only when isIterator is true; any other Result is tested
		// against the later branches.
		if((valueObject instanceof Result && ((Result)valueObject).isIterator())
				|| (!(valueObject instanceof Result) 
						&& valueObject instanceof Iterator)){
			Iterator<?> it = (Iterator<?>) valueObject;
			int index = 0;
			while(it.hasNext()){
				// Each item gets its own values, filled first from the outer values and then from
				// the item.
				PageValues newValues = new PageValues();
				newValues.setBeanValue(values);
				newValues.setBeanValue(it.next());
				newValues.setValue("_index", index);
				// The separator goes in only after something has been written, so three items with
				// "," give "a,b,c".
				if(split != null && html.length() > 0)
					html.append(split);
				try{
					ActionLocal.setCurrentValues(newValues);
					html.append(toHtml(pageContext, element, newValues));
				}finally{
					// Restored in finally so a failing item does not leave the item values current
					// for later elements.
					ActionLocal.setCurrentValues(values);
				}
				index++;
			}
		}else if(valueObject instanceof List){
			List<?> list = (List<?>) valueObject;
			for(int i = 0; list != null && i < list.size(); i++){
				PageValues newValues = new PageValues();
				newValues.setBeanValue(values);
				newValues.setBeanValue(list.get(i));
				newValues.setValue("_index", i);
				if(split != null && html.length() > 0)
					html.append(split);
				try{
					ActionLocal.setCurrentValues(newValues);
					html.append(toHtml(pageContext, element, newValues));
				}finally{
					ActionLocal.setCurrentValues(values);
				}
			}
		}else if(valueObject instanceof Dictionary){
			Dictionary dataCache = (Dictionary) valueObject;
			Iterator<LabelValueBean> it = dataCache.iterator();
			int index = 0;
			while(it.hasNext()){
				LabelValueBean lvb = it.next();
				PageValues newValues = new PageValues();
				// Dictionary entries are layered over ActionLocal's page values rather than the
				// values passed in, and those page values are restored after each entry.
				newValues.setBeanValue(ActionLocal.getValues().getValues());
				newValues.setBeanValue(lvb);
				newValues.setValue("_index", index);
				if(split != null && html.length() > 0)
					html.append(split);
				try{
					ActionLocal.setCurrentValues(newValues);
					html.append(toHtml(pageContext, element, newValues));
				}finally{
					ActionLocal.setCurrentValues(ActionLocal.getValues());
				}
				index++;
			}
		}else{
			// Any other object is rendered once with its values layered over the outer values.
			PageValues newValues = new PageValues();
			newValues.setBeanValue(values);
			newValues.setBeanValue(valueObject);
			try{
				ActionLocal.setCurrentValues(newValues);
				html.append(toHtml(pageContext, element, newValues));
			}finally{
				ActionLocal.setCurrentValues(values);
			}
			return html.toString();
		}
		return html.toString();
	}
	
	private static String toHtml(PageContext pageContext, Element element
			, PageValues values) throws SnappyWebException{
		ElementCreator builder = null;
		try{
			WebInterface webInterface = SnappyWebConfiguration.getConfiguration()
				.getAbstractInterface();
			// An element whose role the request is not permitted yields an empty string instead of
			// markup.
			if(!webInterface.isPermitted(pageContext.getRequest()
					, element.getRole()))
				return "";
			return ElementCreatorPool.getElementBuilder(pageContext, element, values).getHtml();
		}catch(SnappyWebException e){
			throw e;
		}finally{
			if(builder != null)
				builder.release();
		}
	}
}
