/*
 * Disposes a set of modules together. setAllInstances receives every instance, including the group
 * itself, and keeps those implementing IDisposable other than the group. onDispose then calls each
 * one in list order, logging failures and continuing. setAllInstances must run before onDispose,
 * because the array stays null until then.
 */
package ca.telvelin.sif.util;

import ca.telvelin.sif.core.IAllInstanceReceiver;
import ca.telvelin.sif.core.SifPropertyDef;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ModuleGroup implements IDisposable, IAllInstanceReceiver {
	private static final Logger LOGGER = Logger.getLogger(ModuleGroup.class);
	private IDisposable[] _disposables;
	
	/**
	 * Accepts instances as the default property but keeps nothing; the disposal targets come only
	 * from setAllInstances.
	 */
	@SifPropertyDef(name = "add", isDefault = true)
	public void add(Object instance) {
	}

	public void setAllInstances(List<Object> lstInstances) {
		LinkedList<IDisposable> lstDisposables = new LinkedList<IDisposable>();

		// The list holds this group too; it is skipped so onDispose does not call itself.
		for (Object obj : lstInstances) {
			if(obj instanceof IDisposable && obj != this)
				lstDisposables.add((IDisposable) obj);
		}

		_disposables = lstDisposables.toArray(new IDisposable[0]);
	}

	@Override
	public void onDispose() {
		for (IDisposable obj : _disposables) {
			// Catching per instance means one failing module does not stop the rest from being
			// disposed.
			try {
				obj.onDispose();
			} catch (Exception e) {
				LOGGER.warn("Failed tp dispose " + obj, e);
			}
		}
	}
}
