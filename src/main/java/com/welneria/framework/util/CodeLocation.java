package com.welneria.framework.util;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;

/**
 * Where a class was loaded from: an archive (an installed program) or a class directory (a
 * development build).
 */
public class CodeLocation {

  private final File location;

  private CodeLocation(File location) {
    this.location = location;
  }

  /**
   * Returns null where the class does not come from a local file.
   */
  public static CodeLocation of(Class<?> clazz) {
    CodeSource codeSource = clazz.getProtectionDomain().getCodeSource();
    URL url = codeSource == null ? null : codeSource.getLocation();
    if (url == null || !"file".equals(url.getProtocol())) return null;
    try {
      return new CodeLocation(new File(url.toURI()));
    } catch (URISyntaxException | IllegalArgumentException e) {
      return null;
    }
  }

  public boolean isArchive() {
    return location.isFile();
  }

  /**
   * The directory that holds the archive, or the class directory itself.
   */
  public File getDirectory() {
    return isArchive() ? location.getParentFile() : location;
  }
}
