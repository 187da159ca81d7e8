package com.melmedor.config;

import com.welneria.framework.license.LicenseInfo;

/**
 * Settings of the application that are kept between runs.
 */
public interface SettingsStore {

  /**
   * The output directory for projects that name none.
   */
  DirectorySetting getDefaultDirectory();

  LicenseInfo getLicenseInfo();

  void save() throws Exception;
}
