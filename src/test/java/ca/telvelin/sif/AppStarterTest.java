/*
 * Runs the application entry point end to end. Each test writes or names an XML program for a
 * Swing frame and calls AppStarter.main with -x for the program and optionally -r for a resource
 * loader class. It then checks the captured log, or finds the frame that appeared and disposes it.
 * Frames are found by title because main hands nothing back to the caller.
 */
package ca.telvelin.sif;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ca.telvelin.sif.TestSupport.LogCapture;
import ca.telvelin.sif.util.DefaultResourceLoader;

import java.awt.Frame;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class AppStarterTest {
	@TempDir
	Path dir;

	/**
	 * The title goes unescaped into a single-quoted attribute, so it must not contain quotes or
	 * markup.
	 */
	private Path writeFrameProgram(String title) throws Exception {
		Path file = dir.resolve("app.xml");
		Files.write(file, ("<module classname='ca.telvelin.sif.ui_swing.Frame'>"
				+ "<property name='title' value='" + title + "'/></module>").getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Disposes the shown frame with this title, failing when there is none.
	 */
	private static void disposeShownFrame(String title) {
		// getFrames can also return frames that are no longer shown, so isShowing picks the live
		// frame among earlier ones with the same title.
		for (Frame frame: Frame.getFrames()) {
			if (title.equals(frame.getTitle()) && frame.isShowing()) {
				frame.dispose();
				return;
			}
		}
		throw new AssertionError("No frame shown with title " + title);
	}

	@Test
	public void startsProgramFromFile() throws Exception {
		Path file = writeFrameProgram("From file");
		try (LogCapture log = new LogCapture()) {
			// Without -r, the starter logs a null loader class name and reads the path as a plain
			// file.
			AppStarter.main(new String[] {"-x", file.toString()});
			assertNotNull(log.find(">> xmlFile=" + file));
			assertNotNull(log.find(">> resLoaderClassname=null"));
		}
		disposeShownFrame("From file");
	}

	@Test
	public void missingFileOnlyLogsWarning() {
		try (LogCapture log = new LogCapture()) {
			// A missing file does not make main throw; the failure only shows up as a WARN event
			// carrying the FileNotFoundException.
			AppStarter.main(new String[] {"-x", dir.resolve("missing.xml").toString()});
			LogEvent event = log.find("Failed to start application");
			assertEquals(Level.WARN, event.getLevel());
			assertInstanceOf(FileNotFoundException.class, event.getThrown());
		}
	}

	@Test
	public void startsProgramFromResource() throws Exception {
		// Here frame.xml is a name that DefaultResourceLoader resolves, not a file path.
		AppStarter.main(new String[] {"-x", "frame.xml", "-r", "ca.telvelin.sif.util.DefaultResourceLoader"});
		disposeShownFrame("From resource");

		DefaultResourceLoader loader = new DefaultResourceLoader();
		loader.setPrefix("/ca/telvelin/sif/util/");
		// Opening the same file with this prefix and a resources/ subpath confirms where it sits
		// on the classpath.
		try (InputStream in = loader.getResource("resources/frame.xml")) {
			assertNotNull(in);
		}

		Path file = writeFrameProgram("From path");
		// FileSystemResourceLoader is given the absolute temp path as it stands.
		AppStarter.main(new String[] {"-x", file.toString(), "-r", "ca.telvelin.sif.util.FileSystemResourceLoader"});
		disposeShownFrame("From path");
	}
}
