/*
 * Holds one property element read from a program file: JAXB fills the private fields from the
 * element's attributes and from an optional module child, and callers read them back through plain
 * getters. Nothing here checks which of value, ref, sysprop or nested module is set, so that
 * choice is left to whoever consumes the instance.
 */
package ca.telvelin.sif.data;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Maps a property element: name, value, ref and sysprop attributes, and at most one nested module
 * child.
 */
public class XProperty implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The annotations sit on the fields themselves, so no setters are needed for JAXB to fill
	 * them, and the underscores never appear in the XML names.
	 */
	@XmlAttribute(name="name")
	private String _name;
	@XmlAttribute(name="value")
	private String _value;
	@XmlAttribute(name="ref")
	private String _ref;
	@XmlAttribute(name="sysprop")
	private String _sysProp;
	
	/**
	 * Null when the property has no module child, as with a plain value or a ref.
	 */
	@XmlElement(name="module")
	private XModule _nestedModule;
	
	public String getName() { return _name; }
	public String getValue() { return _value; }
	public String getRef() { return _ref; }
	public String getSysProp() { return _sysProp; }
	public XModule getNestedModule() { return _nestedModule; }
	
	/**
	 * Appends the nested module through its own toString, so printing a property prints its whole
	 * subtree.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName());
		sb.append("[name=");
		sb.append(_name);
		sb.append(", value=");
		sb.append(_value);
		sb.append(", ref=");
		sb.append(_ref);
		sb.append(", sysprop=");
		sb.append(_sysProp);
		sb.append(", nestedModule=");
		sb.append(_nestedModule);
		sb.append("]");
		return sb.toString();
	}
}
