package com.welneria.framework.os;

public final class PosixModes {

    private static final String ALL = "rwxrwxrwx";

    private PosixModes() {
    }

    /**
     * The permission bits of a Unix mode (file type bits are ignored) in the form of
     * <code>PosixFilePermissions.fromString</code>: 0755 gives "rwxr-xr-x".
     */
    public static String toPermissionString(int mode) {
        char[] chars = ALL.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if ((mode & (1 << (8 - i))) == 0) {
                chars[i] = '-';
            }
        }
        return new String(chars);
    }
}
