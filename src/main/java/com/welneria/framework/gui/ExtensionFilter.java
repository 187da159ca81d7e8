package com.welneria.framework.gui;

import java.io.File;
import java.util.Locale;

/**
 * A file chooser filter that accepts directories and files with one of the given extensions. The
 * extension "*" accepts every file. Extensions are compared without regard to case.
 */
public class ExtensionFilter extends ChooserFileFilter {

  private final String[] extensions;
  private final String description;

  public ExtensionFilter(String[] extensions, String description) {
    this.extensions = extensions;
    this.description = description;
  }

  @Override
  public boolean accept(File file) {
    if (file.isDirectory()) {
      return true;
    }
    String name = file.getName().toLowerCase(Locale.ROOT);
    for (String extension : extensions) {
      if (extension.equals("*") || name.endsWith("." + extension.toLowerCase(Locale.ROOT))) {
        return true;
      }
    }
    return false;
  }

  /**
   * The description followed by the patterns, e.g. "Java archives (*.jar, *.zip)".
   */
  @Override
  public String getDescription() {
    StringBuilder patterns = new StringBuilder();
    for (String extension : extensions) {
      if (patterns.length() > 0) {
        patterns.append(", ");
      }
      patterns.append(extension.equals("*") ? "*" : "*." + extension);
    }
    return description + " (" + patterns + ")";
  }

  public String[] getExtensions() {
    return extensions;
  }
}
