/*
 * Provisioner for install4j distributions. The anonymous subclass in BaseTask adds the provision
 * directory and routes logging to Ant. BaseTaskConfig calls provision only when no install
 * directory was configured.
 */
package com.install4j.buildtools;

import com.welneria.framework.provision.AutoProvisioner;
import com.welneria.framework.provision.Distribution;
import com.welneria.framework.util.Platform;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the install4j product name, the version override property and the per-platform archive.
 * Everything else comes from AutoProvisioner.
 */
public abstract class Install4jInstallationProvisioner extends AutoProvisioner {
    @NotNull
    @Override
    protected String getProductName() {
        return "install4j";
    }

    @NotNull
    @Override
    protected String getVersionProperty() {
        return "install4j.autoProvisionVersion";
    }

    @NotNull
    @Override
    protected Distribution createDistribution(String versionUnderscored) {
        // Platforms are checked in the order Windows, macOS, Linux x64, and any other platform
        // gets the generic unix tar.gz. For a version string V, Windows gets
        // install4j_windows-x64_V.zip and Linux x64 gets install4j_linux-x64_V.tar.gz.
        if (Platform.isWindows()) {
            return new Distribution("install4j_windows-x64_" + versionUnderscored + ".zip", Distribution.MediaType.ZIP);
        }
        if (Platform.isMacOS()) {
            return new Distribution("install4j_macos_" + versionUnderscored + ".tgz", Distribution.MediaType.TGZ);
        }
        if (Platform.isLinuxX64()) {
            return new Distribution("install4j_linux-x64_" + versionUnderscored + ".tar.gz", Distribution.MediaType.TGZ);
        }
        return new Distribution("install4j_unix_" + versionUnderscored + ".tar.gz", Distribution.MediaType.TGZ);
    }
}
