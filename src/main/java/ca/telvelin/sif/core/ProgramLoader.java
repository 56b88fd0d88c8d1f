/*
 * Parses a module XML document into an XModule tree with JAXB. The namespace-aware SAX parser
 * configured here is wrapped in a SAXSource, so the document is read by that parser rather than by
 * the unmarshaller's own default one.
 */
package ca.telvelin.sif.core;

import ca.telvelin.sif.data.XModule;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;

public class ProgramLoader {
	public XModule loadProgram(String filename) throws IOException {
		try (FileInputStream fis = new FileInputStream(filename)) {
			// Any failure, parse errors included, is rethrown as an IOException naming the file,
			// and the stream is closed either way.
			return loadProgram(fis);
		} catch (Exception e) {
			throw new IOException("Failed to load '" + filename + "'", e);
		}
	}
	
	/**
	 * The caller owns the stream and must close it; a new JAXBContext is created on every call.
	 */
	public XModule loadProgram(InputStream inputStream) throws Exception {
		JAXBContext jc = JAXBContext.newInstance(XModule.class);
		Unmarshaller unmarsh = jc.createUnmarshaller();
		// parse without resolving external entities or DTDs
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		Source source = new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(inputStream));
		return (XModule)unmarsh.unmarshal(source);
	}
}
