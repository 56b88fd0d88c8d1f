package ca.telvelin.sif.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-argument setter as a named module property. Runtime retention lets ClassEntry find
 * it by reflection. Names must be unique across the class hierarchy, and at most one may be the
 * default.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface SifPropertyDef {
	/**
	 * Name of the property
	 */
	String name();
	
	/**
	 * Specifies whether this property must be populated
	 * @return <code>true</code> if the property must be supplied.
	 */
	boolean isMandatory() default true;
	
	/**
	 * @return <code>true</code> if this property should be populated by the unnamed property child
	 */
	boolean isDefault() default false;
}
