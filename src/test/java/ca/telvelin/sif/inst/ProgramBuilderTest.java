/*
 * Exercises ProgramBuilder through TestSupport.build on programs made of Probe modules and a few
 * library modules. It covers value conversion, system-property and reference resolution, lifecycle
 * order, and the error messages for malformed programs. Failing builds are checked against the
 * messages of the whole cause chain, because the expected text may sit on an inner cause.
 * Probe.EVENTS is cleared before each test.
 */
package ca.telvelin.sif.inst;

import static ca.telvelin.sif.TestSupport.build;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.telvelin.sif.TestSupport.LogCapture;
import ca.telvelin.sif.core.SifPropertyDef;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ProgramBuilderTest {
	private static final String P = "ca.telvelin.sif.inst.Probe";

	/** Declares "text" again, beside the one Probe has. */
	public static class Twice extends Probe {
		/**
		 * Uses the same name as Probe's setText, so the builder finds two setters for text on one
		 * class and must refuse the class.
		 */
		@SifPropertyDef(name = "text")
		public void setOther(String other) { }
	}

	/** Declares a second default, beside Probe's "child". */
	public static class TwoDefaults extends Probe {
		/**
		 * A second isDefault gives unnamed nested modules two places to go, which the builder must
		 * reject.
		 */
		@SifPropertyDef(name = "other", isDefault = true)
		public void setOther(Object other) { }
	}

	@BeforeEach
	public void clearEvents() {
		Probe.EVENTS.clear();
	}

	/**
	 * Every module made by this helper is a Probe, which is why build results here are cast to
	 * Probe.
	 */
	private static String module(String alias, String body) {
		return "<module alias='" + alias + "' classname='" + P + "'>" + body + "</module>";
	}

	private static String failure(String xml) {
		RuntimeException e = assertThrows(RuntimeException.class, () -> build(xml));
		StringBuilder sb = new StringBuilder();
		// Walks down to the root cause, one line per level, so assertions can match text wherever
		// it sits in the chain.
		for (Throwable t = e; t != null; t = t.getCause()) {
			sb.append(t.getMessage()).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void buildsTreeWithValuesReferencesAndNestedModules() throws Exception {
		// The ref names later, which appears after it in the document, so the builder must resolve
		// references once all aliases are known.
		Probe root = (Probe) build(module("root",
				"<property name='text' value='hello'/>"
				+ "<property name='ref' ref='later'/>"
				+ "<property name='i' value='7'/>"
				+ "<property name='child'>" + module("named", "") + "</property>"
				+ module("later", "")));
		assertEquals("root", root.alias);
		assertEquals("hello", root.text);
		assertEquals(7, root.i);
		assertEquals(2, root.children.size());
		// named arrived through the child property and later as a bare nested module; both reach
		// addChild in document order.
		Probe named = (Probe) root.children.get(0), later = (Probe) root.children.get(1);
		assertEquals("named", named.alias);
		assertSame(later, root.ref);
	}

	@Test
	public void handsAllInstancesBeforeInitAllBeforeStartAndFailingStartIsOnlyLogged() throws Exception {
		try (LogCapture log = new LogCapture()) {
			// a throws in onStart, yet build returns and b is still started, so a failing start is
			// only logged and the other modules carry on.
			Probe a = (Probe) build(module("a", "<property name='fail' value='start'/>" + module("b", "")));
			Probe b = (Probe) a.children.get(0);
			assertEquals(2, a.all.size());
			assertSame(a, a.all.get(0));
			assertSame(b, a.all.get(1));
			assertSame(a.all, b.all);
			// Every instance gets setAllInstances before any onInitialize, and all are initialised
			// before any start; each phase runs in tree order, a then b.
			assertEquals(Arrays.asList("all a", "all b", "init a", "init b", "start a", "start b"), Probe.EVENTS);
			assertTrue(log.find("Failed to start module") != null);
		}
	}

	@Test
	public void convertsValuesToParameterTypes() throws Exception {
		// Worked values: 0x7F gives the byte 127, and 0xFFFFFFFF gives -1, so a hex value filling
		// 32 bits wraps to the signed int. 0x100000000 gives 2^32 as a long, 65 becomes 'A' as a
		// character code, and TRUE parses regardless of case.
		Probe p = (Probe) build(module("p",
				"<property name='b' value='0x7F'/><property name='s' value='-300'/><property name='c' value='65'/>"
				+ "<property name='i' value='0xFFFFFFFF'/><property name='l' value='0x100000000'/>"
				+ "<property name='bool' value='TRUE'/><property name='f' value='1.5'/><property name='d' value='-2.25'/>"));
		assertEquals(127, p.b);
		assertEquals(-300, p.s);
		assertEquals('A', p.c);
		assertEquals(-1, p.i);
		assertEquals(1L << 32, p.l);
		assertTrue(p.bool);
		assertEquals(1.5f, p.f);
		assertEquals(-2.25, p.d);

		// A non-numeric value surfaces as the NumberFormatException text, under a message naming
		// the setter.
		String bad = failure(module("p", "<property name='i' value='seven'/>"));
		assertTrue(bad.contains("Failed to invoke property assignment method setI"), bad);
		assertTrue(bad.contains("For input string: \"seven\""), bad);
	}

	@Test
	public void resolvesSystemPropertiesAndReferences() throws Exception {
		// The property is set globally and stays set for the rest of the JVM run.
		System.setProperty("sif.test.text", "from system");
		Object external = new Object();
		// earlier is referred to by a later sibling, ext exists only in the external links map,
		// and c refers back to the root that contains it.
		Probe root = (Probe) build(module("root", "<property name='text' sysprop='sif.test.text'/>"
				+ module("earlier", "") + module("a", "<property name='ref' ref='earlier'/>")
				+ module("b", "<property name='ref' ref='ext'/>")
				+ module("c", "<property name='ref' ref='root'/>")), Collections.singletonMap("ext", external));
		assertEquals("from system", root.text);
		assertSame(root.children.get(0), ((Probe) root.children.get(1)).ref);
		assertSame(external, ((Probe) root.children.get(2)).ref);
		assertSame(root, ((Probe) root.children.get(3)).ref);

		// An alias found neither in the tree nor in the links fails the build.
		assertTrue(failure(module("x", "<property name='ref' ref='nowhere'/>"))
				.contains("Unresolved reference to module 'nowhere'"));
	}

	@Test
	public void unnamedModulesNeedDefaultProperty() {
		// Label declares no default property, so a bare nested module inside it has nowhere to go.
		String msg = failure("<module classname='ca.telvelin.sif.ui_swing.Label'>" + module("x", "") + "</module>");
		assertTrue(msg.contains("No default property defined for module class ca.telvelin.sif.ui_swing.Label"), msg);
	}

	@Test
	public void checksMandatoryProperties() throws Exception {
		// GridLayoutPanel requires cols; when only rows is given, the message lists the missing
		// name together with the module's alias.
		String msg = failure("<module alias='grid' classname='ca.telvelin.sif.ui_swing.GridLayoutPanel'>"
				+ "<property name='rows' value='2'/></module>");
		assertTrue(msg.contains("Missing mandatory properties [cols] in module name=grid"), msg);
	}

	@Test
	public void rejectsDuplicateAliasAndDuplicatePropertyDefs() {
		// Aliases must be unique across the whole tree, including a child that repeats its
		// parent's alias.
		assertTrue(failure(module("same", module("same", ""))).contains("Duplicate module alias: same"));
		assertTrue(failure("<module classname='" + Twice.class.getName() + "'/>")
				.contains("Duplicate @SifPropertyDef for name 'text'"));
		assertTrue(failure("<module classname='" + TwoDefaults.class.getName() + "'/>")
				.contains("Duplicate default @SifPropertyDef for properties 'other' and 'child'"));
	}

	@Test
	public void skipsUnknownProperty() throws Exception {
		try (LogCapture log = new LogCapture()) {
			// An unknown name is only logged; the build continues and later properties still
			// apply.
			Probe p = (Probe) build(module("p", "<property name='nope' value='1'/><property name='text' value='kept'/>"));
			assertEquals("kept", p.text);
			assertTrue(log.find("Unknown property 'nope'") != null);
		}
	}
}
