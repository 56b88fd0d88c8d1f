/*
 * Records a reference that must wait until all modules exist: the entry to receive it, the
 * property to set and the alias to look up.
 */
package ca.telvelin.sif.inst;

class RefEntry {
	private final InstanceEntry _receiver;
	private final String _propertyName;
	private final String _refName;
	
	public RefEntry(InstanceEntry receiver, String propName, String refName) {
		_receiver = receiver;
		_propertyName = propName;
		_refName = refName;
	}
	
	public InstanceEntry getReceiver() { return _receiver; }
	public String getPropertyName() { return _propertyName; }
	public String getRefName() { return _refName; }
}
