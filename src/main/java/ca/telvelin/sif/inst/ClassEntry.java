/*
 * Scans a module class and its superclasses once for methods carrying @SifPropertyDef and keeps
 * the result: a read-only map from property name to PropertyEntry, the set of mandatory entries
 * and at most one default entry. ProgramBuilder caches one ClassEntry per class, and each
 * InstanceEntry copies the mandatory set from it while sharing the map's PropertyEntry objects.
 */
package ca.telvelin.sif.inst;

import ca.telvelin.sif.core.SifPropertyDef;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

class ClassEntry {
	private final Class<?> _class;
	private final Map<String, PropertyEntry> _mapProps;
	private final HashSet<PropertyEntry> _setMandatories; 
	private PropertyEntry _defaultProperty;
	
	public ClassEntry(Class<?> clazz) {
		if (clazz == null) {
			throw new IllegalArgumentException("clazz cannot be null");
		}
		_class = clazz;
		// findAnnotedMethods must run before createMandatories, and it also sets _defaultProperty
		// as a side effect.
		_mapProps = Collections.unmodifiableMap(findAnnotedMethods(clazz));
		_setMandatories = createMandatories(_mapProps);
	}
	
	/**
	 * @return the class that this ClassEntry supports
	 */
	public Class<?> getTargetClass() {
		return _class;
	}
	
	/**
	 * @return unmodifiable mapping of property-name to PropertyEntry
	 */
	public Map<String, PropertyEntry> getMapProps() { return _mapProps; }
	
	/**
	 * @return copy of entries specified as mandatory by the @SifPropertyDef
	 */
	public HashSet<PropertyEntry> getMandatories() { return new HashSet<>(_setMandatories); }
	
	/**
	 * Returns the default property by @SifPropertyDef
	 * 
	 * @return the default property, <code>null</code> if none is found
	 */
	public PropertyEntry getDefaultProperty()  { return _defaultProperty; }
	
	private HashMap<String, PropertyEntry> findAnnotedMethods(Class<?> clz) {
		HashMap<String, PropertyEntry> mapProps = new HashMap<>();
		
		// Superclass entries are collected first, recursing up to Object, so a subclass method
		// that reuses an inherited property name, even an annotated override, hits the duplicate
		// check below.
		Class<?> parent = clz.getSuperclass();
		if (parent != null) {
			mapProps.putAll(findAnnotedMethods(parent));
		}
		
		Method[] methods = clz.getDeclaredMethods();
		for (Method mtd: methods) {
			SifPropertyDef propDef = mtd.getAnnotation(SifPropertyDef.class);
			if (propDef != null) {
				String propName = propDef.name();
				boolean isMandatory = propDef.isMandatory();
				boolean isDefault = propDef.isDefault();
				if (mapProps.containsKey(propName)) {
					throw new RuntimeException("Duplicate @SifPropertyDef for name '" + propName + "' in class " + clz.getName());
				}
				PropertyEntry propEntry = new PropertyEntry(propName, isMandatory, mtd);
				mapProps.put(propName, propEntry);
				
				// The default check spans the whole hierarchy because _defaultProperty is also set
				// during the superclass recursion.
				if (isDefault) {
					if (_defaultProperty != null) {
						throw new RuntimeException("Duplicate default @SifPropertyDef for properties '" + propName 
								+ "' and '" + _defaultProperty.getPropertyName() + "' in class " + clz.getName());
					}
					_defaultProperty = propEntry;					
				}
			}
		}
		
		return mapProps;
	}

	private HashSet<PropertyEntry> createMandatories(Map<String, PropertyEntry> mapProps) {
		HashSet<PropertyEntry> set = new HashSet<>();
		
		// Iterates the final merged map, so inherited mandatory properties are included.
		for (PropertyEntry entry: mapProps.values()) {
			if (entry.isMandatory()) {
				set.add(entry);
			}
		}
		
		return set;
	}
}
