// Stand-in for the installer runtime's FileResourceBundle (the runtime is a host that is not
// rebuilt): a resource bundle read from a UTF-8 properties file, with an optional parent bundle.
package com.install4j.runtime.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

public class FileResourceBundle extends ResourceBundle {

  private final Properties properties = new Properties();

  public FileResourceBundle(File file, ResourceBundle parent) throws IOException {
    try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
      properties.load(reader);
    }
    setParent(parent);
  }

  @Override
  protected Object handleGetObject(String key) {
    return properties.getProperty(key);
  }

  @Override
  public Enumeration<String> getKeys() {
    Set<String> keys = new HashSet<>(properties.stringPropertyNames());
    if (parent != null) keys.addAll(Collections.list(parent.getKeys()));
    return Collections.enumeration(keys);
  }
}
