package com.melmedor.config.model.classpath;

import com.melmedor.config.ConfigDocument;

/**
 * A directory whose JAR and ZIP archives all go on the class path.
 */
public class ScanDirectoryEntry extends DirectoryEntry {

  public static final String ELEMENT = "scanDirectory";

  public ScanDirectoryEntry(ConfigDocument projectContext) {
    super(projectContext, ELEMENT);
  }
}
