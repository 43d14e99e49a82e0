package taiji.snappy.web.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractXmlApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.util.Assert;

/**
 * XML application context that loads its definitions through SnappyClassPathResource instances
 * built from the given paths.
 */
public class SnappyClassPathXmlApplicationContext extends AbstractXmlApplicationContext {

	private Resource[] configResources = null;
	/**
	 * Create a new SnappyClassPathXmlApplicationContext, loading the definitions
	 * from the given XML files and automatically refreshing the context.
	 * @param paths array of paths defining resources
	 * @throws BeansException if context creation failed
	 */
	public SnappyClassPathXmlApplicationContext(String[] paths) throws BeansException {
		this(paths,null);
	}
	
	/**
	 * Create a new ApplicationContext with the given parent,
	 * loading the definitions from the given XML files.
	 * @param paths array of paths defining resources
	 * @param parent the parent context
	 * @throws BeansException if context creation failed
	 */
	public SnappyClassPathXmlApplicationContext(String paths[], ApplicationContext parent) throws BeansException {
		super(parent);
		// A null array fails here with IllegalArgumentException. An empty array gives a context
		// with no definitions.
		Assert.notNull(paths, "Path array must not be null");
		// configResources must be filled before refresh(), because refresh() loads the definitions
		// through getConfigResources().
		configResources=new Resource[paths.length];
		for(int i=0;i<paths.length;i++){
			configResources[i]=new SnappyClassPathResource(paths[i]);
		}
		refresh();
	}

	@Override
	protected Resource[] getConfigResources() {
		return configResources;
	}

}
