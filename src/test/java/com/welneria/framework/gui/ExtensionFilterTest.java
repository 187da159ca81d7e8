/*
 * A filter for jar and zip ignores the case of the extension and needs it as the real last suffix,
 * so "app.jar.txt" and a bare "jar" are refused. Directories always pass, "*" accepts a file
 * without an extension, and the description lists the patterns after the text.
 */
package com.welneria.framework.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExtensionFilterTest {

  @Test
  void acceptsDirectoriesAndListedExtensionsIgnoringCase(@TempDir Path temp) {
    ExtensionFilter filter = new ExtensionFilter(new String[]{"jar", "zip"}, "Java archives");
    assertTrue(filter.accept(new File("lib/App.JAR")));
    assertTrue(filter.accept(new File("lib/app.zip")));
    assertFalse(filter.accept(new File("lib/app.jar.txt")));
    assertFalse(filter.accept(new File("lib/jar")));
    assertTrue(filter.accept(temp.toFile()));
    assertTrue(new ExtensionFilter(new String[]{"*"}, "All files").accept(new File("README")));
    assertEquals("Java archives (*.jar, *.zip)", filter.getDescription());
  }
}
