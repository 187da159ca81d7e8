/*
 * Compiles a few small classes with the system Java compiler into a temporary folder. One class
 * file is moved into a jar, and a non-archive file and a missing path are added. findMainClasses
 * must then list exactly the public classes with a public static void main(String[]), in the order
 * given. The directory, the jar and both bad entries make up one class path.
 */
package com.welneria.framework.classpath;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClassPathTest {

  @TempDir
  Path temp;

  /**
   * Only public classes with public static void main(String[]) count, in a directory entry and in
   * an archive entry alike; a missing entry and a file that is no archive are skipped.
   */
  @Test
  void findsPublicStaticMainInDirectoriesAndArchives() throws Exception {
    Path sources = Files.createDirectories(temp.resolve("src/app"));
    // The nested Cli class uses varargs, which compiles to a String[] parameter, so it counts and
    // is named by its binary name app.App$Cli.
    write(sources, "App", "public class App { public static void main(String[] args) {} "
        + "public static class Cli { public static void main(String... args) {} } }");
    // NoMain has the wrong parameter type, Instance is not static and Hidden is not public; none
    // of them may be listed.
    write(sources, "NoMain", "public class NoMain { public static void main(String arg) {} }");
    write(sources, "Instance", "public class Instance { public void main(String[] args) {} }");
    write(sources, "Hidden", "class Hidden { public static void main(String[] args) {} }");
    write(sources, "Tool", "public class Tool { public static void main(String[] args) {} }");
    Path classes = Files.createDirectories(temp.resolve("classes"));
    String[] files;
    try (Stream<Path> paths = Files.list(sources)) {
      files = paths.map(Path::toString).toArray(String[]::new);
    }
    String[] arguments = Stream.concat(Stream.of("-d", classes.toString()), Arrays.stream(files)).toArray(String[]::new);
    // Null streams send the compiler's input and output to the standard streams; 0 means every
    // source compiled.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, arguments));

    Path jar = temp.resolve("tool.jar");
    try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
      out.putNextEntry(new JarEntry("app/Tool.class"));
      // Tool's class file goes into the jar under its package path and is then deleted from the
      // directory, so it can only be found through the archive.
      out.write(Files.readAllBytes(classes.resolve("app/Tool.class")));
    }
    Files.delete(classes.resolve("app/Tool.class"));
    Path notAnArchive = temp.resolve("notes.jar");
    try (OutputStream out = Files.newOutputStream(notAnArchive)) {
      out.write("not a zip".getBytes(StandardCharsets.US_ASCII));
    }

    ClassPath classPath = new ClassPath(List.of(classes.toFile(), jar.toFile(), notAnArchive.toFile(),
        new File(temp.toFile(), "missing")));
    assertEquals(List.of("app.App", "app.App$Cli", "app.Tool"), classPath.findMainClasses());
  }

  private static void write(Path directory, String name, String body) throws Exception {
    // Every source gets package app, so with -d its class files land under app/ in the classes
    // folder.
    Files.writeString(directory.resolve(name + ".java"), "package app; " + body);
  }
}
