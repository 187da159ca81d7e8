package com.welneria.framework.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access to the internals of JDK modules.
 */
public class Reflections {

	/**
	 * Opens a package of the module holding moduleClass to this class's module. Unless the package is
	 * open already, this needs java.base/java.lang opened to it (--add-opens); otherwise it throws
	 * InaccessibleObjectException.
	 */
	public static void openPackage(Class<?> moduleClass, String packageName) throws ReflectiveOperationException {
		Module module = moduleClass.getModule();
		Module target = Reflections.class.getModule();
		if (!module.isOpen(packageName, target)) {
			Method addOpens = Module.class.getDeclaredMethod("implAddOpens", String.class, Module.class);
			addOpens.setAccessible(true);
			addOpens.invoke(module, packageName, target);
		}
	}

	/**
	 * Throws InaccessibleObjectException where the field's package is not open to this module.
	 */
	public static void makeAccessible(Field field) {
		field.setAccessible(true);
	}
}
