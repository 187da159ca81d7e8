/*
 * Holds the three kinds of JRE search sequence entry and a factory that picks one by XML element
 * name. Each kind adds one element, named by its ELEMENT constant, to the parent it is given, and
 * reads back from its own element. The registry entry carries no values, the directory entry keeps
 * a path through FileEntry, and the environment variable entry keeps a name under the attribute
 * "name".
 */
package com.melmedor.config.jre;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.FileEntry;

import org.jdom2.Element;

/**
 * The entries of the JRE search sequence: the Windows registry (and the standard locations), a
 * directory, or an environment variable.
 */
public final class SearchSequenceEntry {

  private SearchSequenceEntry() {
  }

  /**
   * The entry of the named kind, or null for a name that stands for none.
   */
  public static ConfigElement create(String elementName, ConfigDocument projectContext) {
    // Each case matches the exact element name that kind writes, so an element is read back into
    // the same kind; any other name gives null.
    switch (elementName) {
      case Registry.ELEMENT: return new Registry(projectContext);
      case Directory.ELEMENT: return new Directory(projectContext);
      case EnvironmentVariable.ELEMENT: return new EnvironmentVariable(projectContext);
      default: return null;
    }
  }

  /**
   * As a SingleInstanceEntry, the registry entry may appear in a list only once.
   */
  public static class Registry extends ConfigElement implements SingleInstanceEntry {
    public static final String ELEMENT = "registry";

    public Registry(ConfigDocument projectContext) {
      super(projectContext);
    }

    @Override
    public void writeXML(Element parent) {
      parent.addContent(new Element(ELEMENT));
    }

    /**
     * There is nothing to read, because writeXML adds an empty element.
     */
    @Override
    public void readXML(Element element) {
    }
  }

  public static class Directory extends FileEntry {
    public static final String ELEMENT = "directory";

    public Directory(ConfigDocument projectContext) {
      super(projectContext);
    }

    @Override
    public void writeXML(Element parent) {
      Element element = new Element(ELEMENT);
      writePath(element);
      parent.addContent(element);
    }

    @Override
    public void readXML(Element element) {
      readPath(element);
    }
  }

  public static class EnvironmentVariable extends ConfigElement {
    public static final String ELEMENT = "envVar";
    public static final String NAME_KEY = "name";

    private String variableName = "";

    public EnvironmentVariable(ConfigDocument projectContext) {
      super(projectContext);
    }

    public String getVariableName(boolean substituteCompilerVariables) {
      return replaceVariables(variableName, substituteCompilerVariables);
    }

    public void setVariableName(String variableName) {
      fireStringPropertyChange(NAME_KEY, this.variableName, variableName);
      this.variableName = variableName;
    }

    @Override
    public void writeXML(Element parent) {
      Element element = new Element(ELEMENT);
      writeString(element, NAME_KEY, variableName);
      parent.addContent(element);
    }

    @Override
    public void readXML(Element element) {
      // The current name, empty for a new entry, is passed as the default.
      variableName = readString(element, NAME_KEY, variableName);
    }
  }
}
