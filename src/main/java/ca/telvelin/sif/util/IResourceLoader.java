/*
 * Source of named resources as open streams; the caller owns each returned stream and must close
 * it.
 */
package ca.telvelin.sif.util;

import java.io.IOException;
import java.io.InputStream;

public interface IResourceLoader {
	InputStream getResource(String resName) throws IOException;
}
