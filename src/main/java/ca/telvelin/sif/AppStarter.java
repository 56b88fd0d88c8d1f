package ca.telvelin.sif;

import ca.telvelin.sif.core.ProgramLoader;
import ca.telvelin.sif.data.XModule;
import ca.telvelin.sif.inst.ProgramBuilder;
import ca.telvelin.sif.util.IDisposable;
import ca.telvelin.sif.util.IResourceLoader;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.log4j.Logger;

public class AppStarter {
	private static final Logger LOGGER = Logger.getLogger(AppStarter.class);
	

	public static void main(String []args) {
		//sifapp -x <xml file name> -r <resource loader classname> 
		
		String xmlFile = null;
		String resLoaderClassname = null;
		
		// Flags are read in pairs: "-x" and "-r" each take the next argument as their value. Other
		// arguments are ignored, as is a last flag with no value after it, and a repeated flag
		// keeps its last value.
		for (int i=0; i < args.length - 1; i++) {
			if ("-x".equals(args[i])) {
				i++;
				xmlFile = args[i];
			} else if ("-r".equals(args[i])) {
				i++;
				resLoaderClassname = args[i];
			} 
		}
		
		LOGGER.info("Using parameters:");
		LOGGER.info(">> xmlFile=" + xmlFile);
		LOGGER.info(">> resLoaderClassname=" + resLoaderClassname);

		InputStream inputStream = null;
		try {
			// With "-r", the xml file name is handed to the loader's getResource; without it, the
			// name is opened as a file path.
			if (resLoaderClassname != null) {
				IResourceLoader resLoader = createResourceLoader(resLoaderClassname);
				inputStream = resLoader.getResource(xmlFile);
			} else {
				inputStream = new FileInputStream(xmlFile);
			}
			
			ProgramLoader loader = new ProgramLoader();
			XModule xmodule = loader.loadProgram(inputStream);
			
			Object instance = new ProgramBuilder().build(xmodule);
			LOGGER.debug("root instance=" + instance);
			// A disposable root, such as a ModuleGroup, is disposed when the JVM shuts down, e.g.
			// when a Frame with EXIT_ON_CLOSE is closed.
			if (instance instanceof IDisposable) {
				Runtime.getRuntime().addShutdownHook(new Thread(((IDisposable) instance)::onDispose));
			}
		} catch (Exception e) {
			// Failures in loading or building are only logged, so main still returns normally.
			LOGGER.warn("Failed to start application", e);
		} finally {
			forceClose(inputStream);
		}
	}
	
	private static void forceClose(InputStream inputStream) {
		try {
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {
			// A close failure is logged at debug level and does not hide the outcome above.
			LOGGER.debug("Failed to close", e);
		}
	}

	/**
	 * The named class must have an accessible no-argument constructor.
	 */
	private static IResourceLoader createResourceLoader(String classname) throws Exception {
		Class<?> clz = Class.forName(classname);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Using resource loader: " + clz.getName());
		}
		return (IResourceLoader) clz.newInstance();
	}
}
