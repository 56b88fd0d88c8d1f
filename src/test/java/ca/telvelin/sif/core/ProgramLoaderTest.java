/*
 * Checks how ProgramLoader maps XML onto the XModule tree. A file path is read into properties and
 * nested modules, each kept in document order, and a missing file is reported with its name. An
 * external entity declared inline is left unexpanded. The first test interleaves property and
 * module elements, so it checks the order within each list, not across them.
 */
package ca.telvelin.sif.core;

import static ca.telvelin.sif.TestSupport.load;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ca.telvelin.sif.data.XModule;
import ca.telvelin.sif.data.XProperty;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ProgramLoaderTest {
	@TempDir
	Path dir;

	@Test
	public void loadsTreeInDocumentOrder() throws Exception {
		Path file = dir.resolve("program.xml");
		// Properties and modules alternate here, but each kind is collected into its own list, so
		// a, b and first, second are expected regardless of the interleaving.
		Files.write(file, ("<module alias='root' classname='R'>"
				+ "<property name='a' value='1'/>"
				+ "<module alias='first' classname='M'/>"
				+ "<property name='b' ref='first' sysprop='s'><module classname='N'/></property>"
				+ "<module alias='second' classname='M'/>"
				+ "</module>").getBytes(StandardCharsets.UTF_8));
		XModule root = new ProgramLoader().loadProgram(file.toString());
		assertEquals("root", root.getAlias());
		assertEquals("R", root.getClassname());
		XProperty a = root.getListProperties().get(0), b = root.getListProperties().get(1);
		assertEquals("a", a.getName());
		assertEquals("1", a.getValue());
		assertNull(a.getNestedModule());
		assertEquals("b", b.getName());
		assertEquals("first", b.getRef());
		assertEquals("s", b.getSysProp());
		// A module inside a property lands on that property, not in the root's nested-module list,
		// which is why that list holds only two modules.
		assertEquals("N", b.getNestedModule().getClassname());
		assertEquals(2, root.getListNestedModules().size());
		assertEquals("first", root.getListNestedModules().get(0).getAlias());
		assertEquals("second", root.getListNestedModules().get(1).getAlias());
	}

	@Test
	public void failureByFileNameNamesTheFile() {
		String missing = dir.resolve("missing.xml").toString();
		IOException e = assertThrows(IOException.class, () -> new ProgramLoader().loadProgram(missing));
		// The message is passed as the failure text, so a mismatch shows what the loader actually
		// reported.
		assertTrue(e.getMessage().contains(missing), e.getMessage());
	}

	@Test
	public void doesNotResolveExternalEntities() throws Exception {
		File secret = dir.resolve("secret.xml").toFile();
		Files.write(secret.toPath(), "<property name='leaked' value='yes'/>".getBytes(StandardCharsets.UTF_8));
		// The DOCTYPE declares an entity pointing at a file that holds a property element;
		// expanding it would give the root a property named leaked.
		XModule root = load("<?xml version='1.0'?><!DOCTYPE module [<!ENTITY ext SYSTEM '" + secret.toURI() + "'>]>"
				+ "<module classname='R'>&ext;</module>");
		assertEquals("R", root.getClassname());
		// The empty property list shows the entity's content never reached the tree, even though
		// the root itself parsed.
		assertTrue(root.getListProperties().isEmpty());
	}
}
