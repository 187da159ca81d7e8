package com.welneria.framework.util;

import com.welneria.framework.lib.shaded.common.util.function.Values;

import java.util.Locale;
import java.util.function.Supplier;
import java.util.regex.Pattern;

public class Strings {

    static final String NULL_VALUE = null;

    private static final Pattern DIACRITICS_PATTERN = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    /**
     * <p>Returns either the passed in CharSequence, or if the CharSequence is
     * empty or {@code null}, the value supplied by {@code defSupplier}.</p>
     *
     * @param <T>         the specific kind of CharSequence
     * @param str         the CharSequence to check, may be null
     * @param defSupplier supplies the value to return if {@code str} is empty or null
     * @return the passed in CharSequence, or the default
     */
    public static <T extends CharSequence> T defaultIfEmpty(T str, Supplier<T> defSupplier) {
        return isEmpty(str) ? Values.get(defSupplier) : str;
    }

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     *
     * <pre>
     * Strings.isEmpty(null)      = true
     * Strings.isEmpty("")        = true
     * Strings.isEmpty(" ")       = false
     * Strings.isEmpty("bob")     = false
     * Strings.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is empty or null
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static String toLower(final String value) {
        return value == null ? NULL_VALUE : value.toLowerCase(Locale.ROOT);
    }

}
