/*
 * Opens the resource name as a file path, relative to the working directory; a missing file throws
 * FileNotFoundException.
 */
package ca.telvelin.sif.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSystemResourceLoader implements IResourceLoader {
	@Override
	public InputStream getResource(String resName) throws IOException {
		return new FileInputStream(resName);
	}
}
