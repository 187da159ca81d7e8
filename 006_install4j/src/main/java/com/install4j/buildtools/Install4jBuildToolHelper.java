package com.install4j.buildtools;

import com.welneria.framework.buildtools.BuildToolHelper;

import java.io.File;

/**
 * Delegates to the shared build tool helper with install4j-specific names. The default cache is
 * "install4jDist" under the shared caches directory.
 */
public class Install4jBuildToolHelper {
    public static boolean isMacosScript(File executable) {
        return BuildToolHelper.isMacosScript(executable);
    }

    public static File getInstall4jExecutableFile(File installDir, String executableName) {
        return BuildToolHelper.getExecutableFile(installDir, executableName);
    }

    public static File getDefaultAutoProvisioningCacheDir() {
        return new File(BuildToolHelper.getCachesDir(), "install4jDist");
    }
}
