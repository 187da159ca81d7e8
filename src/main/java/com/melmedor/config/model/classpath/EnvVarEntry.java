/*
 * Keeps one environment variable name for a class path entry and stores it in the entry's XML
 * element under the name key. A new name fires a change event and is then stored. The path is
 * derived from the name on each call.
 */
package com.melmedor.config.model.classpath;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.ClassPathEntry;

import org.jdom2.Element;

/**
 * An environment variable whose value the launcher puts on the class path. Its path is the
 * variable in the launcher's form, %NAME%.
 */
public class EnvVarEntry extends ClassPathEntry {

  public static final String ELEMENT = "envVar";
  public static final String NAME_KEY = "name";

  private String variableName = "";

  public EnvVarEntry(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }

  public String getVariableName(boolean substituteCompilerVariables) {
    return replaceVariables(variableName, substituteCompilerVariables);
  }

  public void setVariableName(String variableName) {
    // The change event carries the old and new name and goes out before the field is updated.
    fireStringPropertyChange(NAME_KEY, this.variableName, variableName);
    this.variableName = variableName;
  }

  @Override
  public String getPath(boolean substituteCompilerVariables) {
    // Example: a stored name JAVA_LIBS gives the path %JAVA_LIBS%, and an empty name gives %%.
    return "%" + getVariableName(substituteCompilerVariables) + "%";
  }

  @Override
  protected void writeValues(Element element) {
    writeString(element, NAME_KEY, variableName);
  }

  @Override
  protected void readValues(Element element) {
    // The current name is passed as the fallback, so an element without the name key keeps the
    // name as it was.
    variableName = readString(element, NAME_KEY, variableName);
  }
}
