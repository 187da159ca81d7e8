/*
 * Static helpers that hand executable lookup, the script check and the cache root to InstallPaths.
 */
package com.install4j.buildtools;

import com.welneria.framework.provision.InstallPaths;

import java.io.File;

public class Install4jBuildToolHelper {
    public static boolean isMacosScript(File executable) {
        return InstallPaths.isPlainFile(executable);
    }

    public static File getInstall4jExecutableFile(File installDir, String executableName) {
        return InstallPaths.resolveBinary(installDir, executableName);
    }

    public static File getDefaultAutoProvisioningCacheDir() {
        // The default cache is the install4jDist subdirectory of the InstallPaths cache root.
        return new File(InstallPaths.getCacheRoot(), "install4jDist");
    }
}
