package ca.telvelin.sif.core;

import java.util.List;

/**
 * Interface for components to receive a list of instances
 */
public interface IAllInstanceReceiver {
	/**
	 * Called when all applicable instances are loaded.  
	 * 
	 * @param instances all instances that this bean should be notified about, including itself.
	 */
	public void setAllInstances(List<Object> instances);
}
