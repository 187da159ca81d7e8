package com.melmedor.build;

import com.melmedor.config.ProjectConfig;
import com.melmedor.config.SettingsStore;

/**
 * The launcher properties of a Windows executable: paths are absolute the Windows way, and written
 * in double quotes. File entries are resolved against the project's base directory.
 */
public class WindowsLauncherPropertiesBuilder extends LauncherPropertiesBuilder {

  public WindowsLauncherPropertiesBuilder(ProjectConfig config, SettingsStore settings, String version) {
    super(config, settings, version, null);
  }

  /**
   * A path from the root ("\dir", "\\server\share", with '/' as well) or with a drive letter ("C:\dir").
   */
  @Override
  protected boolean isAbsolutePath(String path) {
    return path.startsWith("\\") || path.startsWith("/") || path.matches("[A-Za-z]:.*");
  }

  /**
   * The path in double quotes; an empty path gives "".
   */
  @Override
  protected String quotePath(String path) {
    return "\"" + path + "\"";
  }
}
