package ca.telvelin.sif.core;

/**
 * Runs after every module is initialized; an exception thrown here is only logged.
 */
public interface IStartable {
	/**
	 * Called by the runtime framework after the entire object map is built
	 * and must be safe to call operations that depend on the mapped objects.
	 */
	public void onStart();
}
