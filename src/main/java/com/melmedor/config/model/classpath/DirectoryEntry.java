/*
 * Stores a class path directory as a ClassPathEntry element named "directory", holding its path
 * and the fail-on-error flag.
 */
package com.melmedor.config.model.classpath;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.ClassPathEntry;

/**
 * A directory of classes on the class path.
 */
public class DirectoryEntry extends ClassPathEntry {

  public static final String ELEMENT = "directory";

  public DirectoryEntry(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }

  /**
   * Lets a subclass keep this behavior under another element name.
   */
  protected DirectoryEntry(ConfigDocument projectContext, String elementName) {
    super(projectContext, elementName);
  }
}
