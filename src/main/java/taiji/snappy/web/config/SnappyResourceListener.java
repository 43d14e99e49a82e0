package taiji.snappy.web.config;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import taiji.snappy.web.bean.SnappyResource;

/**
 * Polls the registered files every five seconds on its own daemon thread, until stop. When a file's
 * modification time changes, it reloads that module or macro in the configuration.
 */
public class SnappyResourceListener implements Runnable {	
	private Map<String, Resource> resources = new HashMap<String, Resource>();
	private SnappyWebConfiguration snappyConfiguration = null;  
	private Thread thread = null;
	
	public SnappyResourceListener(SnappyWebConfiguration snappyConfiguration) {
		this.snappyConfiguration = snappyConfiguration;
	}
	
	public void addResource(SnappyResource snappyResource) {
		synchronized(resources){
			// Only resources that resolve to an existing file are watched. A second resource with
			// the same id replaces the first.
			URL url = Thread.currentThread().getContextClassLoader().getResource(snappyResource.getResource());
			if(url != null){
				File file = FileUtils.toFile(url);
				if(file != null && file.exists()) {
					resources.put(snappyResource.getId(), new Resource(snappyResource.getResource(), file, snappyResource.getType()));
				}
			}
		}
	}
	
	public void listen(){
		thread = new Thread(this);
		thread.setDaemon(true);
		thread.start();		
	}
	
	/**
	 * 停止监听线程
	 */
	public void stop(){
		if(thread != null) {
			thread.interrupt();
		}
	}
	
	@Override
	public void run(){
		// The loop ends when the thread is interrupted. Any other exception is printed and polling
		// continues on the next pass.
		while(true) {
			try {
				synchronized(resources){
					Iterator<Resource> it = resources.values().iterator();
					while(it.hasNext()) {
						Resource resource = it.next();
						if(resource.isChange()) {
							// type 0 is a module, type 1 a macro
							if(resource.getType() == 0) {
								snappyConfiguration.updateSnappyModule(resource.getResource());
							} else if(resource.getType() == 1) {
								snappyConfiguration.updateSnappyMacro(resource.getResource());
							}
						}
					}
				}
				
				Thread.sleep(5000);
			}catch(InterruptedException e) {
				return;
			}catch(Exception e) {
				e.printStackTrace();
			}				
		}		
	}
	
	class Resource {
		private String resource = null;
		private File resourceFile = null;
		private long modifyTime = 0;
		private int type = 0; 
		
		public Resource(String resource, File resourceFile, int type) {
			this.resource = resource;
			this.resourceFile = resourceFile;
			modifyTime = resourceFile.lastModified();
			this.type = type;
		}
		
		/**
		 * Stores the new time when it differs, so each change is reported once.
		 */
		public boolean isChange(){
			if(resourceFile.lastModified() != modifyTime){
				modifyTime = resourceFile.lastModified();
				
				return true;
			}
			
			return false;
		}

		public long getModifyTime() {
			return modifyTime;
		}

		public File getResourceFile() {
			return resourceFile;
		}
		
		public String getResource(){
			return resource;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
