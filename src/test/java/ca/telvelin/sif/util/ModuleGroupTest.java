/*
 * Checks that disposing a ModuleGroup calls onDispose on each nested module in order and carries
 * on past one that throws, logging that failure.
 */
package ca.telvelin.sif.util;

import static ca.telvelin.sif.TestSupport.build;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ca.telvelin.sif.TestSupport.LogCapture;
import ca.telvelin.sif.inst.Probe;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class ModuleGroupTest {
	@Test
	public void disposesEveryDisposableModuleOnceEvenWhenOneThrows() throws Exception {
		ModuleGroup group = (ModuleGroup) build("<module classname='ca.telvelin.sif.util.ModuleGroup'>"
				+ "<module alias='x' classname='ca.telvelin.sif.inst.Probe'><property name='fail' value='dispose'/></module>"
				+ "<module alias='y' classname='ca.telvelin.sif.inst.Probe'/></module>");
		// EVENTS is cleared after building, so only the dispose calls are counted.
		Probe.EVENTS.clear();
		try (LogCapture log = new LogCapture()) {
			group.onDispose();
			assertNotNull(log.find("Failed tp dispose"));
		}
		// x throws, yet y is still disposed, and each appears exactly once.
		assertEquals(Arrays.asList("dispose x", "dispose y"), Probe.EVENTS);
	}
}
