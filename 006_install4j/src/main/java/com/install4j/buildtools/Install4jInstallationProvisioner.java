package com.install4j.buildtools;

import com.welneria.framework.buildtools.InstallationProvisioner;
import com.welneria.framework.buildtools.MediaSpec;
import com.welneria.framework.util.CommonPlatformUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the install4j product name, the version override property and the per-platform archive.
 * Everything else comes from InstallationProvisioner.
 */
public abstract class Install4jInstallationProvisioner extends InstallationProvisioner {
    @NotNull
    @Override
    protected String getProductName() {
        return "install4j";
    }

    @NotNull
    @Override
    protected String getVersionOverrideProperty() {
        return "install4j.autoProvisionVersion";
    }

    @NotNull
    @Override
    protected MediaSpec getMediaSpec(String versionUnderscored) {
        // Checks run Windows, then macOS, then Linux x64, and any other platform gets the generic
        // unix archive. For example, "1_2" on macOS gives "install4j_macos_1_2.tgz".
        if (CommonPlatformUtil.isWindows()) {
            return new MediaSpec("install4j_windows-x64_" + versionUnderscored + ".zip", MediaSpec.MediaType.ZIP);
        }
        if (CommonPlatformUtil.isMacOS()) {
            // macOS archives end in .tgz and the others in .tar.gz, but both are unpacked as TGZ.
            return new MediaSpec("install4j_macos_" + versionUnderscored + ".tgz", MediaSpec.MediaType.TGZ);
        }
        if (CommonPlatformUtil.isLinuxX64()) {
            return new MediaSpec("install4j_linux-x64_" + versionUnderscored + ".tar.gz", MediaSpec.MediaType.TGZ);
        }
        return new MediaSpec("install4j_unix_" + versionUnderscored + ".tar.gz", MediaSpec.MediaType.TGZ);
    }
}
