/*
 * Keeps one list of reusable ElementCreator instances per element type, each created lazily from
 * the configured ElementResource. getElementBuilder takes an instance from the type's list or
 * creates a new one and binds it with init; release resets it and keeps it only while the list
 * holds fewer than poolSize. The shared map is locked on itself and each list on the list, so
 * different types only contend briefly on the map.
 */
package taiji.snappy.web.widget.element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import taiji.snappy.web.bean.ElementResource;
import taiji.snappy.web.config.SnappyWebConfiguration;
import taiji.snappy.web.exception.SnappyWebException;
import taiji.snappy.web.model.Element;
import taiji.snappy.web.page.PageValues;

public class ElementCreatorPool {
    //线程池完整大小
    public static final int poolSize = 20;
    /**
     * Keyed by element type; a type with no configured resource throws SnappyWebException and gets
     * no entry.
     */
    private static final Map<String, ElementCreatorPool> builderPools = new HashMap<String, ElementCreatorPool>();
    private final List<ElementCreator> pool = new ArrayList<ElementCreator>();
    private ElementResource elementResource = null;
    
    private ElementCreatorPool(ElementResource elementResource){
    	this.elementResource = elementResource;
    }
    
    
    public static ElementCreator getElementBuilder(PageContext pageContext, Element element, PageValues values){
    	ElementCreatorPool pool = null;
    	synchronized(builderPools){
    		if(!builderPools.containsKey(element.getType())){
    			ElementResource resource = SnappyWebConfiguration.getConfiguration()
    					.getElementResource(element.getType());
    			if(resource == null)
    				throw new SnappyWebException("未定义的元素类型\"" + element.getType() + "\"");
    			builderPools.put(element.getType(), new ElementCreatorPool(resource));
    		}
    		pool = builderPools.get(element.getType());
    	}
    	// Taking or creating the instance happens outside the map lock, so only the per-type list
    	// lock is held there.
    	ElementCreator builder = pool.getElementBuilder();
    	builder.init(pageContext, element, values);
    	return builder;
    }
    /**
     * Looks up the pool by the builder's element type before returnElementBuilder calls reset,
     * which would null the element.
     */
    public static void release(ElementCreator builder){
    	Element element = builder.getElement();
    	ElementCreatorPool pool = null;
    	synchronized(builderPools){
    		if(!builderPools.containsKey(element.getType())){
    			ElementResource resource = SnappyWebConfiguration.getConfiguration()
    					.getElementResource(element.getType());
    			if(resource == null)
    				throw new SnappyWebException("未定义的元素类型\"" + element.getType() + "\"");
    			builderPools.put(element.getType(), new ElementCreatorPool(resource));
    		}
    		pool = builderPools.get(element.getType());
    	}
    	pool.returnElementBuilder(builder);
    }
    
    private ElementCreator getElementBuilder(){
		//线程池的访问进行同步,每次只能有一个用户访问线程池
		synchronized(pool){
			// Instances are taken from the end of the list, so the most recently returned one is
			// reused first.
			if(!pool.isEmpty()){
				int last = pool.size() - 1;
				return pool.remove(last);
			}
		}
		//线程池中无可用资源，则直接创建新的资源
		return createBuilder();
    }
    
    private void returnElementBuilder(ElementCreator builder){
    	// Reset happens before the size check, so an instance dropped because the list already
    	// holds 20 is also cleared.
    	builder.reset();
    	//线程池的访问进行同步,每次只能有一个用户访问线程池
		synchronized(pool){
			if(pool.size() < poolSize)
				pool.add(builder);
		}
    }
    
    
    
    private ElementCreator createBuilder(){
    	try {
			// Any creation failure is wrapped in a RuntimeException naming the resource id; the
			// editable flag is copied from the resource once here.
			ElementCreator builder = (ElementCreator) elementResource.getBuilder().newInstance();
			builder.setEditable(elementResource.isEditable());
			return builder;
		} catch (Exception e) {
			throw new RuntimeException("无法创建元素[" + elementResource.getId() + "]", e);
		}
    }
    @Override
	protected void finalize(){
    	pool.clear();
	 }
}
