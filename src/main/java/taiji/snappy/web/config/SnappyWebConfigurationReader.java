/*
 * Produces a SAXReader for configuration files that never reaches outside the document and reports
 * parse problems into a list the caller supplies.
 */
package taiji.snappy.web.config;

import java.util.List;

import org.dom4j.io.SAXReader;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Creates the readers for module and macro files: no validation, no external entities, and every
 * parse problem collected into the given list.
 */
public class SnappyWebConfigurationReader {

	/**
	 * The caller owns errors and should check it after reading, because errors and fatal errors
	 * are added there instead of being raised by this handler. Warnings are dropped.
	 */
	public static SAXReader createSAXReader(final String resource, final List<Throwable> errors) throws SAXException {
		SAXReader reader = new SAXReader();
		reader.setValidation(false);
		// With validation off, these features stop the parser from fetching a DOCTYPE's DTD or
		// expanding external entities, so only the given input is read.
		reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		reader.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {
			}

			public void error(SAXParseException e) {
				errors.add(e);
			}

			public void fatalError(SAXParseException e) {
				errors.add(e);
			}
		});
		return reader;
	}
}
