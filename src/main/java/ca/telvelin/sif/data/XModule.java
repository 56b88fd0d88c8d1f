/*
 * Holds one module element as JAXB unmarshals it. The root element is named module, its alias and
 * classname come from attributes, and its property and module child elements are collected in
 * document order into two lists. ProgramBuilder walks this tree, creating one object per XModule
 * and handing unnamed nested modules to the parent's default property.
 */
package ca.telvelin.sif.data;

import java.io.Serializable;
import java.util.LinkedList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="module")
public class XModule implements Serializable {
	private static final long serialVersionUID = 1L;

	@XmlAttribute(name="alias")
	private String _alias;
	@XmlAttribute(name="classname")
	private String _classname;
	
	@XmlElement(name="property")
	private final LinkedList<XProperty> _listProperties = new LinkedList<>();
	@XmlElement(name="module")
	private final LinkedList<XModule> _listNestedModules = new LinkedList<>();
	
	public String getAlias() { return _alias; }
	public void setAlias(String name) { _alias = name; }
	
	public String getClassname() { return _classname; }
	public void setClassname(String classname) { _classname = classname; }
	
	public void addProperty(XProperty property) {
		_listProperties.add(property);
	}
	/**
	 * Both list getters return the live lists, not copies; the lists start empty, so a module
	 * without such children gives an empty list.
	 */
	public LinkedList<XProperty> getListProperties() { return _listProperties; }
	
	public void addNestedModule(XModule module) {
		_listNestedModules.add(module);
	}
	public LinkedList<XModule> getListNestedModules() { return _listNestedModules; }
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName());
		sb.append("[alias=");
		sb.append(_alias);
		sb.append(", classname=");
		sb.append(_classname);
		sb.append(", properties=");
		sb.append(_listProperties);
		sb.append(", netsedModules=");
		sb.append(_listNestedModules);
		sb.append("]");
		return sb.toString();
	}
	
}
