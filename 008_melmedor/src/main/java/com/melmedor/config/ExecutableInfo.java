package com.melmedor.config;

import org.jdom2.Element;

/**
 * The executable section of the project: the launcher's name, type and output directory.
 */
public class ExecutableInfo {

  private String name = "";
  private String outputDirectory = "";

  public String getName(boolean substituteCompilerVariables) {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * The name shown in messages: the executable's name with its extension.
   */
  public String getDisplayName(boolean substituteCompilerVariables) {
    return getName(substituteCompilerVariables) + ".exe";
  }

  public String getOutputDirectory() {
    return outputDirectory;
  }

  void readXML(Element element) {
    if (element == null) return;
    name = element.getAttributeValue("name", "");
    outputDirectory = element.getAttributeValue("outputDirectory", "");
  }
}
