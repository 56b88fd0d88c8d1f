package ca.telvelin.sif.core;

/**
 * Object can have an optional <code>onInitialize()</code> called
 * after it is instantiated and its properties are populated.
 */
public interface IInitializable {
	/**
	 * Invoked after this object is successfully constructed and
	 * all its setter properties are populated, before any module is started.
	 */
	public void onInitialize();
}
