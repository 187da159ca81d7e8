package com.melmedor.config.model.classpath;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.ClassPathEntry;

/**
 * A JAR or ZIP archive on the class path.
 */
public class ArchiveEntry extends ClassPathEntry {

  public static final String ELEMENT = "archive";

  public ArchiveEntry(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }
}
