/*
 * Pairs a version expression with VM parameters and stores both as attributes of one
 * "versionParameters" element. Each getter returns either the raw text or the text with compiler
 * variables replaced, and each setter reports the change before storing. readXML takes the entry's
 * own element rather than looking it up in a parent.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import org.jdom2.Element;

/**
 * VM parameters that apply to the Java versions a version expression matches.
 */
public class JavaOption extends ConfigElement {

  public static final String ELEMENT = "versionParameters";
  public static final String VERSION_KEY = "version";
  public static final String PARAMETERS_KEY = "parameters";

  private String version = "";
  private String parameters = "";

  public JavaOption(ConfigDocument projectContext) {
    super(projectContext);
  }

  public String getVersion(boolean substituteCompilerVariables) {
    return replaceVariables(version, substituteCompilerVariables);
  }

  public void setVersion(String version) {
    fireStringPropertyChange(VERSION_KEY, this.version, version);
    this.version = version;
  }

  public String getParameters(boolean substituteCompilerVariables) {
    return replaceVariables(parameters, substituteCompilerVariables);
  }

  public void setParameters(String parameters) {
    fireStringPropertyChange(PARAMETERS_KEY, this.parameters, parameters);
    this.parameters = parameters;
  }

  /**
   * Copies both raw strings under the same project context by direct assignment, so creating the
   * copy reports no property change.
   */
  public JavaOption copy() {
    JavaOption copy = new JavaOption(getProjectContext());
    copy.version = version;
    copy.parameters = parameters;
    return copy;
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(ELEMENT);
    writeString(element, VERSION_KEY, version);
    writeString(element, PARAMETERS_KEY, parameters);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element element) {
    // Each attribute is read with the current text, empty for a new option, as default.
    version = readString(element, VERSION_KEY, version);
    parameters = readString(element, PARAMETERS_KEY, parameters);
  }
}
