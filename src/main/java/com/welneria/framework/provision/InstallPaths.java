package com.welneria.framework.provision;

import com.welneria.framework.util.Platform;

import java.io.File;

/**
 * Resolves resource files against the installation directory.
 *
 */
public class InstallPaths {

    /**
     * Resolves a resource file relative to the installation directory. On macOS, a file that does not
     * exist there is resolved under <code>Contents/Resources/app</code> instead.
     */
    public static File resolveFile(File installDir, String relativePath) {
        File file = new File(installDir, relativePath);
        if (!file.exists() && Platform.isMacOS()) {
            file = new File(installDir, "Contents/Resources/app/" + relativePath);
        }
        return file;
    }

    /**
     * Resolves a binary file under <code>bin/</code> relative to the installation directory, with an
     * <code>.exe</code> extension on Windows.
     */
    public static File resolveBinary(File installDir, String fileNameWithoutExt) {
        return resolveFile(installDir, "bin/" + fileNameWithoutExt + (Platform.isWindows() ? ".exe" : ""));
    }

    public static File getCacheRoot() {
        if (Platform.isWindows()) {
            String localAppData = System.getenv("LOCALAPPDATA");
            if (localAppData != null)
                return new File(localAppData);
            return new File(System.getProperty("user.home"), "AppData\\Local");
        }
        if (Platform.isMacOS())
            return new File(System.getProperty("user.home"), "Library/Caches");
        String xdg = System.getenv("XDG_CACHE_HOME");
        return xdg != null && !xdg.isEmpty() ? new File(xdg) : new File(System.getProperty("user.home"), ".cache");
    }

    public static boolean isPlainFile(File file) {
        try {
            return file.isFile() && !BinaryDetector.isBinary(file.toPath());
        } catch (Exception e) {
            return false;
        }
    }

}
