/*
 * Cleanup callback that ModuleGroup calls on each collected instance during shutdown.
 */
package ca.telvelin.sif.util;

public interface IDisposable {
	void onDispose();
}
