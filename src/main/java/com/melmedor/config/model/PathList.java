/*
 * Keeps an ordered list of path strings and stores it as one element whose children share one
 * given name and each hold a path in a path attribute. The list stays inside this class: getPaths
 * returns a new list, and setPaths copies the given contents in and reports the old and new lists
 * under the element name.
 */
package com.melmedor.config.model;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * A list of paths, each stored as a child element with a path attribute.
 */
public class PathList extends ConfigElement {

  public static final String PATH_KEY = "path";

  private final String elementName;
  private final String entryElementName;
  private final List<String> paths = new ArrayList<>();

  public PathList(ConfigDocument projectContext, String elementName, String entryElementName) {
    super(projectContext);
    this.elementName = elementName;
    this.entryElementName = entryElementName;
  }

  /**
   * A copy of the paths.
   */
  public List<String> getPaths(boolean substituteCompilerVariables) {
    List<String> result = new ArrayList<>();
    for (String path : paths) {
      result.add(replaceVariables(path, substituteCompilerVariables));
    }
    return result;
  }

  public void setPaths(List<String> newPaths) {
    List<String> oldPaths = new ArrayList<>(paths);
    paths.clear();
    paths.addAll(newPaths);
    // Both lists passed to listeners are copies, so later edits to this list do not change what a
    // listener received.
    firePropertyChange(elementName, oldPaths, new ArrayList<>(paths));
  }

  /**
   * The paths, compiler variables replaced, joined with the separator.
   */
  public String join(String separator) {
    // For example, paths "lib" and "ext" with ";" give "lib;ext", and an empty list gives an empty
    // string.
    return String.join(separator, getPaths(true));
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(elementName);
    for (String path : paths) {
      Element child = new Element(entryElementName);
      writePath(child, PATH_KEY, path);
      element.addContent(child);
    }
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(elementName);
    if (element == null) return;
    paths.clear();
    // Only children with the entry name are read and others are skipped, unlike ElementList, which
    // throws for unknown children.
    for (Element child : element.getChildren(entryElementName)) {
      paths.add(readPath(child, PATH_KEY, ""));
    }
  }
}
