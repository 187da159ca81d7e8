// Stand-in for the byte-array helper of a library the framework shades (outside code, not rebuilt):
// only the members the framework calls.
package com.welneria.framework.lib.shaded.common.io;

public final class ByteArrays {

    public static final byte[] EMPTY = new byte[0];

    private ByteArrays() {
    }

    public static byte[] allocate(int length) {
        return length == 0 ? EMPTY : new byte[length];
    }
}
