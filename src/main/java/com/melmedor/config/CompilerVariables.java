/*
 * Stores a project's compiler variables in insertion order and expands ${compiler:name} references
 * in text. replaceVariables finds each reference, resolves its name through getValue (project
 * variables first, then the built-in path list separator) and copies references it cannot resolve
 * unchanged. writeXML and readXML turn the map into variable child elements with name and value
 * attributes and back.
 */
package com.melmedor.config;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom2.Element;

/**
 * The compiler variables of a project. A value refers to a variable as ${compiler:name}; besides
 * the project's own variables, sys.pathlistSeparator stands for the path list separator of the
 * machine that compiles. References to unknown variables are left as they are.
 */
public class CompilerVariables extends ConfigElement {

  public static final String PATH_LIST_SEPARATOR = "sys.pathlistSeparator";

  private static final String ELEMENT = "compilerVariables";
  private static final String VARIABLE_ELEMENT = "variable";
  /**
   * Group 1 is the name, up to the first closing brace; an empty name does not match.
   */
  private static final Pattern REFERENCE = Pattern.compile("\\$\\{compiler:([^}]+)\\}");

  /**
   * A LinkedHashMap keeps insertion order, so variables are written in the order they were added.
   */
  private final Map<String, String> variables = new LinkedHashMap<>();

  public CompilerVariables(ConfigDocument projectContext) {
    super(projectContext);
  }

  /**
   * The project's variables by name, in their order.
   */
  public Map<String, String> getVariables() {
    // A read-only view; changes go through setVariable so that they fire change events.
    return Collections.unmodifiableMap(variables);
  }

  public String getValue(String name) {
    // containsKey is checked first, so a project variable named sys.pathlistSeparator overrides
    // the built-in value.
    if (variables.containsKey(name)) return variables.get(name);
    return PATH_LIST_SEPARATOR.equals(name) ? File.pathSeparator : null;
  }

  public void setVariable(String name, String value) {
    // put returns null for a new name; the event uses the variable's name as property name.
    String oldValue = variables.put(name, value);
    firePropertyChange(name, oldValue, value);
  }

  public String replaceVariables(String value) {
    Matcher matcher = REFERENCE.matcher(value);
    StringBuilder result = new StringBuilder();
    while (matcher.find()) {
      // quoteReplacement keeps a $ or \ in a value literal. Example: a=lib turns
      // "${compiler:a};${compiler:x}" into "lib;${compiler:x}".
      String replacement = getValue(matcher.group(1));
      matcher.appendReplacement(result, Matcher.quoteReplacement(replacement == null ? matcher.group() : replacement));
    }
    matcher.appendTail(result);
    return result.toString();
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(ELEMENT);
    for (Map.Entry<String, String> variable : variables.entrySet()) {
      Element child = new Element(VARIABLE_ELEMENT);
      writeString(child, "name", variable.getKey());
      writeString(child, "value", variable.getValue());
      element.addContent(child);
    }
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(ELEMENT);
    // A missing element keeps the current variables; only a present one replaces them all.
    if (element == null) return;
    variables.clear();
    for (Element child : element.getChildren(VARIABLE_ELEMENT)) {
      // Assigned directly, so reading fires no events; a repeated name keeps the later value.
      variables.put(readString(child, "name", ""), readString(child, "value", ""));
    }
  }
}
