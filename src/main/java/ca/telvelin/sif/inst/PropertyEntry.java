/*
 * Describes one annotated setter: its property name, whether it is mandatory and the Method to
 * invoke. It does not override equals or hashCode, so mandatory sets match the exact entry objects
 * held in ClassEntry's map.
 */
package ca.telvelin.sif.inst;

import java.lang.reflect.Method;

class PropertyEntry {
	private final String _propName;
	private boolean  _isMandatory;
	private final Method _method;
	private boolean _isAssigned;
	
	public PropertyEntry (String propName, boolean isMandatory, Method method) {
		_propName = propName;
		_isMandatory = isMandatory;
		_method = method;
		_isAssigned = false;
	}

	public boolean isAssigned() { return _isAssigned; }
	public void setAssigned(boolean isAssigned) { _isAssigned = isAssigned; }
	
	public Method getMethod() { return _method; }
	public String getPropertyName() { return _propName; }
	public boolean isMandatory() { return _isMandatory; }
	
	public String toString() {
		return _propName;
	}
}
