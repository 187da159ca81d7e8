package com.welneria.framework.util;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * The string with its first character in upper case; null and "" stay as they are.
	 */
	public static String capitalize(String s) {
		if (s == null || s.isEmpty()) {
			return s;
		}
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}
