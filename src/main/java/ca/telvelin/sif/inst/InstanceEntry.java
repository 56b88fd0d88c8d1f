/*
 * Pairs one created module object with its class's property metadata and applies values to it by
 * invoking the annotated setter reflectively. Each assignment removes the property from this
 * entry's own copy of the mandatory set, so checkMandatory, run by ProgramBuilder after links are
 * resolved, fails only for mandatory properties never assigned. String values from XML are
 * converted to the setter's parameter type; module references and nested children are passed
 * through unchanged.
 */
package ca.telvelin.sif.inst;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;

import org.apache.log4j.Logger;

class InstanceEntry {
	private static final Logger LOGGER = Logger.getLogger(InstanceEntry.class);
	
	private final String _alias;
	private final Object _module;
	private final Map<String, PropertyEntry> _mapProps;
	private final HashSet<PropertyEntry> _mandatories; 
	private final PropertyEntry _defaultProp;
	
	public InstanceEntry(String alias, Object moduleInstance, ClassEntry classEntry) {
		if (moduleInstance == null) {
			throw new IllegalArgumentException("moduleInstance cannot be null");
		}
		if (classEntry == null) {
			throw new IllegalArgumentException("classEntry cannot be null");
		}
		
		_alias = alias;
		_module = moduleInstance;
		_mapProps = classEntry.getMapProps();
		// getMandatories returns a fresh copy, so removals here never affect other instances of
		// the same class.
		_mandatories = classEntry.getMandatories();
		_defaultProp = classEntry.getDefaultProperty();
	}
	
	public Object getModuleInstance() { return _module; }
	
	public void putPropertyValue(String key, String value) {
		_putPropertyValue(key, value, CONVERT_STRING_HANDLER);
	}
	
	public void putPropertyRef(String key, Object value) {
		_putPropertyValue(key, value, NOOP_HANDLER);
	}
	
	public void putDefaultProperty(Object value) {
		if (_defaultProp == null) {
			throw new RuntimeException("No default property defined for module class " + _module.getClass().getName());
		}
		_putPropertyValue(_defaultProp.getPropertyName(), value, NOOP_HANDLER);
	}
	
	public void checkMandatory() {
		if (!_mandatories.isEmpty()) {
			throw new RuntimeException("Missing mandatory properties " + _mandatories + " in module name="
					+ (_alias == null ? "<unspecified>" : _alias)
					+ ", class=" + _module.getClass().getName());
		}
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.getClass().getSimpleName());
		sb.append("[alias=");
		sb.append(_alias);
		sb.append(", module class=");
		sb.append(_module.getClass().getName());
		sb.append("]");
		return sb.toString();
	}
	
	/**
	 * An unknown name is only logged and skipped. Conversion runs inside the try, so a bad number
	 * or an unsupported type is rethrown wrapped with the method and class names.
	 */
	private void _putPropertyValue(String key, Object value, IPropertyValueHandler valueHandler) {
		PropertyEntry entry = _mapProps.get(key);
		if (entry == null) {
			LOGGER.warn("Unknown property '" + key + "' for module class " + _module.getClass().getName());
			return;
		}
		Method method = entry.getMethod();
		try {
			method.invoke(_module, valueHandler.handleValue(method, value));
		} catch (Exception e) {
			throw new RuntimeException("Failed to invoke property assignment method " + method.getName() 
					+ " declared in class " + method.getDeclaringClass().getName(), e);
		}
		// Removal happens only after a successful call; assigning the same property twice invokes
		// the setter twice and does not disturb the mandatory check.
		_mandatories.remove(entry);
	}

	private interface IPropertyValueHandler {
		public Object handleValue(Method method, Object value);
	}
    /**
     * Does not interpret Value. Used for resolved references to other modules
     */
    private static IPropertyValueHandler NOOP_HANDLER = new IPropertyValueHandler() {
		@Override
		public Object handleValue(Method method, Object value) {
			return value;
		}
    };
    /**
     * Interprets string as primitive types and perform conversion when needed before
     * invoking the appropriate method
     */
    private static IPropertyValueHandler CONVERT_STRING_HANDLER = new IPropertyValueHandler() {
		@Override
		public Object handleValue(Method method, Object value) {
			return convertArg(method, (String)value);
		}
		
    	/**
    	 * A module class must NOT define method-overloading when defining @SifPropertyDef.
    	 * 
    	 * If overloading is required, it must be handle inside the method's implementation
    	 * 
    	 * All HEX value MUST have 0x prefixed
    	 */
    	private Object convertArg(Method method, String value) {
    		Class<?>[] paramTypes = method.getParameterTypes();
    		if (paramTypes.length != 1) {
    			throw new RuntimeException("Property assignment method must have exactly one argument: Method " + method.getName()
    				+ " declared in class " + method.getDeclaringClass().getName() + " has " + paramTypes.length);
    		}
    		Class<?> type = paramTypes[0];
    		if (type == String.class) {
    			// A String setter receives the text as is, which is null when a referenced system
    			// property is unset.
    			return value;
    		} else if (type == byte.class || type == Byte.class) {
    			// Integer.decode accepts decimal, 0x or # hex and leading-zero octal, so "010"
    			// gives 8. The mask keeps the low 8 bits: "0x1FF" decodes to 511, masks to 255 and
    			// casts to byte -1.
    			return (byte)(0xFF & Integer.decode(value));
    		} else if (type == short.class || type == Short.class) {
    			return (short)(0xFFFF & Integer.decode(value));
    		} else if (type == char.class || type == Character.class) {
    			// Char takes the low 16 bits, so "65" yields 'A'.
    			return (char)(0xFFFF & Integer.decode(value));
    		} else if (type == int.class || type == Integer.class) {
    			// Decoding as long and masking lets unsigned hex fit: "0xFFFFFFFF" decodes to
    			// 4294967295, keeps 32 bits and casts to -1; "-1" also ends as -1.
    			return (int)(0xFFFFFFFFL & Long.decode(value));
    		} else if (type == long.class || type == Long.class) {
    			// Long is not masked, so values beyond the signed range, such as
    			// "0xFFFFFFFFFFFFFFFF", make Long.decode throw.
    			return Long.decode(value);
    		} else if (type == boolean.class || type == Boolean.class) {
    			// Any text other than "true", ignoring case, gives false, including null.
    			return Boolean.parseBoolean(value);
    		} else if (type == float.class || type == Float.class) {
    			return Float.parseFloat(value);
    		} else if (type == double.class || type == Double.class) {
    			return Double.parseDouble(value);
    		}
    		
    		throw new RuntimeException("Unsupported argument type '" + type.getName()
				+ "' in method '" + method.getName() 
				+ "' declared in class " + method.getDeclaringClass().getName());
    	}
    };
}
