/*
 * Tells the operating system apart by prefix of the lower-cased os.name property, and a Linux x64
 * machine by the exact os.arch name.
 */
package com.welneria.framework.util;

/**
 * The operating system this VM runs on, from the os.name and os.arch system properties.
 */
public final class Platform {

    private Platform() {
    }

    public static boolean isWindows() {
        return osName().startsWith("windows");
    }

    public static boolean isMacOS() {
        return osName().startsWith("mac");
    }

    public static boolean isLinux() {
        return osName().startsWith("linux");
    }

    public static boolean isLinuxX64() {
        // Both names used for 64-bit x86 are accepted.
        String arch = Strings.toLower(SystemProperties.getProperty("os.arch"));
        return isLinux() && ("amd64".equals(arch) || "x86_64".equals(arch));
    }

    /**
     * A missing os.name becomes the empty string, so every prefix test returns false instead of
     * failing.
     */
    private static String osName() {
        String name = Strings.toLower(SystemProperties.getOsName());
        return name == null ? "" : name;
    }
}
