/*
 * Gives tests two steps of the program pipeline: parsing XML text into an XModule tree, then
 * building that tree into live objects with optional external links. It also provides a log
 * appender so tests can check what the code under test logged.
 */
package ca.telvelin.sif;

import ca.telvelin.sif.core.ProgramLoader;
import ca.telvelin.sif.data.XModule;
import ca.telvelin.sif.inst.ProgramBuilder;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;

/**
 * Loads and builds XML written by a test, and collects what the program logs.
 */
public class TestSupport {
	public static XModule load(String xml) throws Exception {
		// The text is encoded as UTF-8 bytes, which matches the default encoding of an XML
		// document without a prolog.
		return new ProgramLoader().loadProgram(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
	}

	public static Object build(String xml) throws Exception {
		return build(xml, null);
	}

	public static Object build(String xml, Map<String, Object> externalLinks) throws Exception {
		return new ProgramBuilder().build(load(xml), externalLinks);
	}

	/**
	 * Attached to the root logger until closed.
	 */
	public static class LogCapture extends AbstractAppender implements AutoCloseable {
		public final List<LogEvent> events = new ArrayList<>();

		public LogCapture() {
			// The arguments are the name capture, no filter, no layout and ignoreExceptions set to
			// true.
			super("capture", null, null, true, null);
			// The appender must be started, because log4j does not deliver events to an appender
			// that is not started.
			start();
			((Logger) LogManager.getRootLogger()).addAppender(this);
		}

		@Override
		public synchronized void append(LogEvent event) {
			// toImmutable copies the event, because log4j may reuse a mutable event object after
			// append returns.
			events.add(event.toImmutable());
		}

		/**
		 * Returns the first event whose formatted text contains the substring, or null. It is
		 * synchronized with append so a lookup does not race a logging thread.
		 */
		public synchronized LogEvent find(String message) {
			for (LogEvent event: events) {
				if (event.getMessage().getFormattedMessage().contains(message)) {
					return event;
				}
			}
			return null;
		}

		/**
		 * Detaching stops captures from piling up on the root logger across tests.
		 */
		@Override
		public void close() {
			((Logger) LogManager.getRootLogger()).removeAppender(this);
		}
	}
}
