package ca.telvelin.sif.core;

/**
 * Receives the module's alias right after creation; null when none is given.
 */
public interface IModuleAliasAware {
	/**
	 * For the program builder to set the alias
	 */
	public void setModuleAlias(String alias);
}
