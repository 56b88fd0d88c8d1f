/*
 * Resolves a constant name to the value of a public static int field of the given class,
 * upper-casing the name first.
 */
package ca.telvelin.sif.ui_swing;

import java.lang.reflect.Field;

public class SwingUtil {
	public static int parseConstantInt(Class<?> clazz, String name) {
		try {
			Field field = clazz.getField(name.toUpperCase());
			return field.getInt(null);
		} catch (Exception e) {
			throw new RuntimeException("Failed to parse '" + name + "' in class " + clazz.getName(), e);
		}
	}
}
