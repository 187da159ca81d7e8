package com.zendeno.buildtools;

import com.welneria.framework.provision.AutoProvisioner;
import com.welneria.framework.provision.Distribution;
import com.welneria.framework.util.Platform;

public abstract class ZendeNoProvisioner extends AutoProvisioner {
  @Override
  protected String getProductName() {
    return "zendeno"; //$NON-NLS-1$
  }
  
  @Override
  protected String getVersionProperty() {
    return "zendeno.autoProvisionVersion"; //$NON-NLS-1$
  }

  /**
   * Archive names have a fixed pattern per platform, for example
   * "zendeno_linux-x64_<version>.tar.gz". Windows uses ZIP, macOS and Linux use gzip-compressed
   * tar.
   */
  @Override
  protected Distribution createDistribution(String version) {
    if (Platform.isWindows()) {
      return new Distribution("zendeno_windows-x64_" + version + ".zip", Distribution.MediaType.ZIP); //$NON-NLS-1$ //$NON-NLS-2$
    }
    else if (Platform.isMacOS()) {
      return new Distribution("zendeno_macos_" + version + ".tgz", Distribution.MediaType.TGZ); //$NON-NLS-1$ //$NON-NLS-2$
    }
    else if (Platform.isLinux()) {
      return new Distribution("zendeno_linux-x64_" + version + ".tar.gz", Distribution.MediaType.TGZ); //$NON-NLS-1$ //$NON-NLS-2$
    }
    // Any other platform fails with an unchecked exception rather than InvalidConfigException.
    throw new RuntimeException("Auto-provisioning of ZendeNo is not supported on this platform. Please download ZendeNo manually and configure the installation directory."); //$NON-NLS-1$
  }
}
