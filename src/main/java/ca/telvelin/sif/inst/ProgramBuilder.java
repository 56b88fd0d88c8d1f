/*
 * Turns an XModule tree into live objects. instantiateModule creates each module depth-first and
 * sets its literal and nested-module properties at once, but queues alias references so a module
 * can refer to one created later. build then runs the phases in a fixed order: resolve references,
 * hand the full module list to receivers, check mandatory properties and initialize, then start.
 * The alias map, entry list, class cache and reference queue are builder state that build never
 * clears.
 */
package ca.telvelin.sif.inst;

import ca.telvelin.sif.core.IAllInstanceReceiver;
import ca.telvelin.sif.core.IInitializable;
import ca.telvelin.sif.core.IModuleAliasAware;
import ca.telvelin.sif.core.IStartable;
import ca.telvelin.sif.data.XModule;
import ca.telvelin.sif.data.XProperty;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds ONE root instance.  This means all created instances 
 * must be connected somehow, including simply as root property of a lifecycle component.
 */
public class ProgramBuilder {
	private static final Logger LOGGER = LogManager.getLogger(ProgramBuilder.class);
	
	private final LinkedList<InstanceEntry> _lstInstEntries = new LinkedList<>();
	private final HashMap<String, Object> _mapAlias2Module = new HashMap<>();
	private final HashMap<Class<?>, ClassEntry> _mapClass2Entry = new HashMap<>();
	private final LinkedList<RefEntry> _unresolvedLinks = new LinkedList<>(); //refs
	
	public Object build(XModule xmodule) {
		return build(xmodule, null);
	}
	public Object build(XModule xmodule, Map<String, Object> externalLinks) {
		if (externalLinks != null) {
			// External objects take part in reference lookup like created modules; a module alias
			// equal to an external key is rejected as a duplicate.
			_mapAlias2Module.putAll(externalLinks);
		}
		Object obj;
		try {
			obj = instantiateModule(xmodule);
		} catch (Exception e) {
			// Nested failures propagate unwrapped, so only this one wrap occurs, and it names the
			// root class even when a nested module failed.
			throw new RuntimeException("Failed to instantiate module: " + xmodule.getClassname(), e);
		}
		resolveLinks();
		// Receivers get all modules before any module is initialized.
		performAllInstances();
		performInit();
		performStart();
		return obj;
	}
	
	private Object instantiateModule(XModule xmodule) throws Exception {
		String alias = xmodule.getAlias();
		String classname = xmodule.getClassname();
		
		// get or create ClassEntry
		Class<?> modClass = Class.forName(classname);
		ClassEntry modClassEntry = getModuleClassEntry(modClass);
		
		// create Instance
		Object modInst = modClass.newInstance();
		if (alias != null) {
			if (_mapAlias2Module.containsKey(alias)) {
				throw new RuntimeException("Duplicate module alias: " + alias);
			}
			_mapAlias2Module.put(alias, modInst);
		}
		if (modInst instanceof IModuleAliasAware) {
			((IModuleAliasAware)modInst).setModuleAlias(alias);
		}
		
		// create InstanceEntry
		InstanceEntry modInstEntry = new InstanceEntry(alias, modInst, modClassEntry);
		// A parent is listed before its children, so initialization and start follow pre-order
		// creation order.
		_lstInstEntries.add(modInstEntry);
		for (XProperty xprop: xmodule.getListProperties()) {
			String propName = xprop.getName();
			String value = xprop.getValue();
			String ref = xprop.getRef();
			String sysProp = xprop.getSysProp();
			XModule xmodChild = xprop.getNestedModule();
			
			// One source per property, in this priority: nested module, system property,
			// reference, then literal value; a property with none of them is skipped.
			if (xmodChild != null) {
				Object child = instantiateModule(xmodChild);
				modInstEntry.putPropertyRef(propName, child);
			} else if (sysProp != null) {
				String sysPropValue = System.getProperty(sysProp);
				modInstEntry.putPropertyValue(propName, sysPropValue);
			} else if (ref != null) {
				_unresolvedLinks.add(new RefEntry(modInstEntry, propName, ref));
			} else if (value != null) {
				modInstEntry.putPropertyValue(propName, value);
			}
		}
		for (XModule xmodChild: xmodule.getListNestedModules()) {
			Object child = instantiateModule(xmodChild);
			// Unnamed nested modules go to the default property after all named properties, and
			// throw if the class has none.
			modInstEntry.putDefaultProperty(child);
		}
		return modInst;
	}
	
	private void resolveLinks() {
		for (RefEntry refEntry: _unresolvedLinks) {
			String propName = refEntry.getPropertyName();
			InstanceEntry receiver = refEntry.getReceiver();
			String refName = refEntry.getRefName();
			
			Object refInst = _mapAlias2Module.get(refName);
			// An external link mapped to null is treated as unresolved too.
			if (refInst == null) {
				throw new RuntimeException("Unresolved reference to module '" + refName + "' by module instance " + receiver);
			}
			receiver.putPropertyRef(propName, refInst);
		}
	}
	
	/**
	 * Every receiver gets the same list of all modules in creation order, itself included.
	 */
	private void performAllInstances() {
		LinkedList<Object> lstInstances = new LinkedList<>();
		for (InstanceEntry entry: _lstInstEntries) {
			lstInstances.add(entry.getModuleInstance());
		}
		for (Object modInst: lstInstances) {
			if (modInst instanceof IAllInstanceReceiver) {
				((IAllInstanceReceiver)modInst).setAllInstances(lstInstances);
			}
		}
	}
	
	private void performInit() {
		for (InstanceEntry entry: _lstInstEntries) {
			// Checks and initialization interleave per module, so if a later module lacks a
			// mandatory property, earlier ones have already had onInitialize called.
			entry.checkMandatory();
			
			Object modInst = entry.getModuleInstance();
			if (modInst instanceof IInitializable) {		
				((IInitializable)modInst).onInitialize();
			}
		}
	}
	
	private void performStart() {
		for (InstanceEntry entry: _lstInstEntries) {
			Object modInst = entry.getModuleInstance();
			if (modInst instanceof IStartable) {
				try {
					((IStartable)modInst).onStart();
				} catch (Exception e) {
					// Start failures are logged and the remaining modules still start;
					// initialization failures, by contrast, propagate out of build.
					LOGGER.warn("Failed to start module: " + entry, e);
				}
			}
		}
	}
	
	private ClassEntry getModuleClassEntry(Class<?> modClass) {
		ClassEntry entry = _mapClass2Entry.get(modClass);
		if (entry == null) {
			entry = new ClassEntry(modClass);
			_mapClass2Entry.put(modClass, entry);
		}
		return entry;
	}
}
