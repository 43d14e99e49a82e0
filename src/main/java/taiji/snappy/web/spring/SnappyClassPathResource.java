/*
 * Lets Spring read a bean definition file located by ResourceLoader instead of through Spring's
 * own class path lookup.
 */
package taiji.snappy.web.spring;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.springframework.core.io.AbstractResource;

import taiji.snappy.toolkit.loader.ResourceLoader;

/**
 * Spring bean file on the class path, read through ResourceLoader.
 */
public class SnappyClassPathResource extends AbstractResource {

	private String path = null;

	public SnappyClassPathResource(String path) {
		this.path = path;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		InputStream stream = ResourceLoader.getResourceStream(path);
		// A missing file is reported as FileNotFoundException, with the description naming the
		// path.
		if (stream == null) {
			throw new FileNotFoundException(getDescription() + " cannot be opened because it does not exist");
		}
		return stream;
	}

	@Override
	public String getDescription() {
		// Spring also uses this text when it describes the resource in its own messages.
		return "class path resource [" + path + "]";
	}
}
