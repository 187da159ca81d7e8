package com.zendeno.buildtools;

import java.io.File;

/**
 * Base of the settings that refer to a profiler installation directory.
 */
public abstract class ProvisionedInstall {
  private final File installDir;

  protected ProvisionedInstall(File installDir) {
    this.installDir = installDir;
  }

  protected File getInstallDir() {
    return installDir;
  }
}
