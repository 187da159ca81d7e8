// Stand-in for the value helper of a library the framework shades (outside code, not rebuilt):
// only the members the framework calls.
package com.welneria.framework.lib.shaded.common.util.function;

import java.util.function.Supplier;

public final class Values {

    private Values() {
    }

    /**
     * The supplied value, or null where there is no supplier.
     */
    public static <T> T get(Supplier<T> supplier) {
        return supplier == null ? null : supplier.get();
    }

    /**
     * The value that stands for "not set": null.
     */
    public static <T> T defaultValue() {
        return null;
    }
}
