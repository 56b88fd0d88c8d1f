/*
 * Loads classpath resources by putting a configurable prefix, "resources/" by default, in front of
 * the requested name. It logs each lookup at debug level.
 */
package ca.telvelin.sif.util;

import ca.telvelin.sif.core.SifPropertyDef;

import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class DefaultResourceLoader implements IResourceLoader {
	private static final Logger _logger = Logger.getLogger(DefaultResourceLoader.class);
	private String _prefix = "resources/";

	@SifPropertyDef(name = "prefix", isMandatory = false)
	public void setPrefix(String prefix) {
		_prefix = prefix;
	}
	
	@Override
	public InputStream getResource(String resName) throws IOException {
		resName = _prefix + resName;
		if (_logger.isDebugEnabled()) {
			_logger.debug("Loading resource: " + resName);
		}
		// A relative name resolves against this class's package, so "a.txt" looks up
		// ca/telvelin/sif/util/resources/a.txt. A missing resource gives null rather than an
		// exception.
		return getClass().getResourceAsStream(resName);
	}
}
