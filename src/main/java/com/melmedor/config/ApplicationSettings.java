package com.melmedor.config;

import org.jdom2.Element;

/**
 * The application section of the project: its name, its base directory relative to the
 * executable, and the language of the launcher's messages.
 */
public class ApplicationSettings extends ConfigElement {

  public static final String ELEMENT = "application";
  public static final String NAME_KEY = "name";
  public static final String BASE_DIRECTORY_KEY = "baseDirectory";

  private String name = "";
  private String baseDirectory = "";
  private final LanguageSettings languageSettings;

  public ApplicationSettings(ConfigDocument projectContext) {
    super(projectContext);
    languageSettings = new LanguageSettings(projectContext);
  }

  public String getName(boolean substituteCompilerVariables) {
    return replaceVariables(name, substituteCompilerVariables);
  }

  public void setName(String name) {
    fireStringPropertyChange(NAME_KEY, this.name, name);
    this.name = name;
  }

  /**
   * The directory, relative to the executable's folder, that relative file paths of the launcher
   * start from; empty for the executable's folder itself.
   */
  public String getBaseDirectory() {
    return baseDirectory;
  }

  public LanguageSettings getLanguageSettings() {
    return languageSettings;
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(ELEMENT);
    writeString(element, NAME_KEY, name);
    writePath(element, BASE_DIRECTORY_KEY, baseDirectory);
    languageSettings.writeXML(element);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(ELEMENT);
    if (element == null) return;
    name = readString(element, NAME_KEY, name);
    baseDirectory = readPath(element, BASE_DIRECTORY_KEY, baseDirectory);
    languageSettings.readXML(element);
  }
}
