/*
 * Expands one compiler variable into several class path entries. The setters fire a property
 * change with the old and new value before storing the value. getPath either returns the plain
 * ${compiler:name} reference or expands it, splits it, drops blank pieces, prefixes relative ones
 * and joins the result. writeValues and readValues keep all four fields under their keys.
 */
package com.melmedor.config.model.classpath;

import com.melmedor.config.CompilerVariables;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.ClassPathEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Element;

/**
 * A compiler variable that holds a list of class path entries, split by the separator (a regular
 * expression). Where relative is set, the prefix is put before every relative entry.
 */
public class VariableEntry extends ClassPathEntry {

  public static final String ELEMENT = "variable";
  public static final String NAME_KEY = "name";
  public static final String SEPARATOR_KEY = "separator";
  public static final String RELATIVE_KEY = "relative";
  public static final String PREFIX_KEY = "relativePrefix";

  private String variableName = "";
  /**
   * The default separator is itself a compiler variable reference, so it is expanded through
   * getSeparator(true) like the other values.
   */
  private String separator = "${compiler:" + CompilerVariables.PATH_LIST_SEPARATOR + "}";
  private boolean relative;
  private String relativePrefix = "";

  public VariableEntry(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }

  public String getVariableName(boolean substituteCompilerVariables) {
    return replaceVariables(variableName, substituteCompilerVariables);
  }

  public void setVariableName(String variableName) {
    fireStringPropertyChange(NAME_KEY, this.variableName, variableName);
    this.variableName = variableName;
  }

  public String getSeparator(boolean substituteCompilerVariables) {
    return replaceVariables(separator, substituteCompilerVariables);
  }

  public void setSeparator(String separator) {
    fireStringPropertyChange(SEPARATOR_KEY, this.separator, separator);
    this.separator = separator;
  }

  public boolean isRelative() {
    return relative;
  }

  public void setRelative(boolean relative) {
    fireBooleanPropertyChange(RELATIVE_KEY, this.relative, relative);
    this.relative = relative;
  }

  public String getRelativePrefix(boolean substituteCompilerVariables) {
    return replaceVariables(relativePrefix, substituteCompilerVariables);
  }

  public void setRelativePrefix(String relativePrefix) {
    fireStringPropertyChange(PREFIX_KEY, this.relativePrefix, relativePrefix);
    this.relativePrefix = relativePrefix;
  }

  /**
   * The reference to the variable; with compiler variables replaced, the variable's entries joined
   * with ';', each relative one behind the prefix where relative is set.
   */
  @Override
  public String getPath(boolean substituteCompilerVariables) {
    // The reference is built from the stored name as it stands.
    String reference = "${compiler:" + variableName + "}";
    if (!substituteCompilerVariables) return reference;
    String value = replaceVariables(reference, true);
    String separator = getSeparator(true);
    List<String> entries = new ArrayList<>();
    // The separator is a regular expression. An empty one keeps the whole value as a single entry,
    // because splitting on an empty pattern would cut it into single characters.
    for (String entry : separator.isEmpty() ? new String[] {value} : value.split(separator)) {
      // Blank pieces, such as the one a trailing separator leaves, are skipped.
      if (entry.trim().isEmpty()) continue;
      // A drive-letter form such as C:lib counts as absolute even where File does not treat it so.
      // Example: with prefix lib/ and value a.jar:/opt/b.jar split on ':', the result on Unix is
      // lib/a.jar;/opt/b.jar.
      if (relative && !new File(entry).isAbsolute() && !entry.matches("[A-Za-z]:.*")) {
        entry = getRelativePrefix(true) + entry;
      }
      entries.add(entry);
    }
    // The entries are joined with ';' whatever the separator was. No entries give an empty string.
    return String.join(";", entries);
  }

  @Override
  protected void writeValues(Element element) {
    writeString(element, NAME_KEY, variableName);
    writeString(element, SEPARATOR_KEY, separator);
    writeBoolean(element, RELATIVE_KEY, relative);
    writeString(element, PREFIX_KEY, relativePrefix);
  }

  @Override
  protected void readValues(Element element) {
    variableName = readString(element, NAME_KEY, variableName);
    // The current value is the fallback for each read, so keys missing from the element keep the
    // field defaults.
    separator = readString(element, SEPARATOR_KEY, separator);
    relative = readBoolean(element, RELATIVE_KEY, relative);
    relativePrefix = readString(element, PREFIX_KEY, relativePrefix);
  }
}
