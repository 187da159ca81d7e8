package com.melmedor.config;

import org.jdom2.Element;

/**
 * The application section of the project: its name and version.
 */
public class ApplicationSettings {

  private String name = "";
  private final VersionSettings versionSettings = new VersionSettings();

  public String getName(boolean substituteCompilerVariables) {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public VersionSettings getVersionInfo() {
    return versionSettings;
  }

  void readXML(Element element) {
    if (element == null) return;
    name = element.getAttributeValue("name", "");
    versionSettings.setVersion(element.getAttributeValue("version", ""));
  }

  public static class VersionSettings {
    private String version = "";

    public String getVersion(boolean substituteCompilerVariables) {
      return version;
    }

    public void setVersion(String version) {
      this.version = version;
    }
  }
}
