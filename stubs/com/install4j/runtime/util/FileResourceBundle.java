// Stand-in for the installer runtime's FileResourceBundle (the runtime is a host that is not
// rebuilt): a resource bundle read from a UTF-8 "key=value" file, with a parent for missing keys.
package com.install4j.runtime.util;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

public class FileResourceBundle extends ResourceBundle {

  private final Properties properties = new Properties();

  public FileResourceBundle(File file, ResourceBundle parent) throws IOException {
    try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
      properties.load(reader);
    }
    setParent(parent);
  }

  @Override
  protected Object handleGetObject(String key) {
    return properties.getProperty(key);
  }

  /**
   * The file's keys followed by the parent's keys that the file lacks.
   */
  @Override
  public Enumeration<String> getKeys() {
    Set<String> keys = new LinkedHashSet<>(properties.stringPropertyNames());
    if (parent != null) keys.addAll(Collections.list(parent.getKeys()));
    return Collections.enumeration(keys);
  }
}
