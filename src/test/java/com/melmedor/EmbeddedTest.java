/*
 * Checks that an application created with a parent shares the parent's resource directory,
 * compiles the installed sample project into out/hello.exe, and refuses a second creation.
 * Standard output is captured during the run so that the compiler's completion line can be
 * asserted. The launcher.properties entry inside the produced archive is then read back through
 * CompileTest.read.
 */
package com.melmedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Properties;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Embedded mode: the application created under a parent application takes the parent's folders
 * and compiles as a configured application.
 */
class EmbeddedTest {

  @TempDir
  Path home;

  @Test
  void compilesWithTheParentsFolders() throws Exception {
    CompileTest.install(home);
    // The property is set before the parent is constructed, so it is in place for everything that
    // follows.
    System.setProperty("melmedor.dontSaveConfig", "true");
    MelmeDorApplication parent = new MelmeDorApplication(false);
    parent.initPaths(home.resolve("a/b").toFile());
    MelmeDorApplication.createApplication(false, parent);
    MelmeDorApplication application = MelmeDorApplication.getInstance();
    assertEquals(parent.getResourceDir(), application.getResourceDir());

    // The original stream is kept so that the finally block restores it even if the run throws;
    // otherwise later tests would print into this buffer.
    PrintStream out = System.out;
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    System.setOut(new PrintStream(output, true));
    try {
      application.run(new String[]{home.resolve("hello.melmedor").toString()});
    } finally {
      System.setOut(out);
    }
    assertTrue(output.toString().contains("Compiled executable for hello.exe in "), output.toString());
    try (ZipFile zip = new ZipFile(new File(home.toFile(), "out/hello.exe"))) {
      Properties launcher = CompileTest.read(zip, "launcher.properties");
      assertEquals("Hello World", launcher.getProperty("101"));
      // a configured application takes only the messages of its own prefix from the message set
      assertNull(launcher.getProperty("1006"));
    }
    // createApplication keeps a single instance, so calling it again with the same parent must
    // fail with this message.
    RuntimeException again = assertThrows(RuntimeException.class, () -> MelmeDorApplication.createApplication(false, parent));
    assertEquals("Application has already been created", again.getMessage());
  }
}
