/*
 * Starts melmedorc as a separate process and checks its exit code and merged output for help,
 * version, argument errors and licensing. Each run builds its java command from the running JVM's
 * java.home and class path, so the child process loads the same classes. Because every run in a
 * test shares the same home, licensing information stored by one run is read by the next.
 */
package com.melmedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The command line as its user starts it: MelmeDorApplication.main in its own JVM, with the
 * installation folders (and so the settings) in a temporary directory.
 */
class CommandLineTest {

  @TempDir
  Path home;

  /**
   * Runs melmedorc with the arguments; returns the exit code followed by the output.
   */
  static Run melmedorc(Path home, String... args) throws IOException, InterruptedException {
    // The same java binary and class path as this JVM; headless so no display is needed, and
    // install4j.baseDir is placed below the temporary home.
    List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true",
        "-Dinstall4j.baseDir=" + home.resolve("a/b"), MelmeDorApplication.class.getName()));
    command.addAll(List.of(args));
    // The working directory is home, so relative file arguments and output folders resolve there;
    // stderr is merged so output holds both streams.
    Process process = new ProcessBuilder(command).directory(home.toFile()).redirectErrorStream(true).start();
    // All output is read before waitFor, so the child cannot block on a full pipe while the test
    // waits for it to exit.
    String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return new Run(process.waitFor(), output);
  }

  record Run(int exitCode, String output) {
  }

  @Test
  void helpAndVersion() throws Exception {
    Run help = melmedorc(home, "--help");
    assertEquals(0, help.exitCode());
    assertTrue(help.output().contains("-x,  --require-license"), help.output());
    Run version = melmedorc(home, "-V");
    assertEquals(0, version.exitCode());
    // (?s) lets \s* take the trailing line break; the version, build and date must each be a
    // single token without spaces.
    assertTrue(version.output().matches("(?s)melmedor version \\S+ \\(build \\S+\\), built on \\S+\\s*"), version.output());
  }

  @Test
  void argumentErrors() throws Exception {
    // Each conflicting or malformed call exits with code 1 and names its problem in the output.
    Run verboseQuiet = melmedorc(home, "-v", "-q", "x.melmedor");
    assertEquals(1, verboseQuiet.exitCode());
    assertTrue(verboseQuiet.output().contains("cannot specify verbose and quiet at the same time."));
    Run testDestination = melmedorc(home, "-t", "-d", "out", "x.melmedor");
    assertEquals(1, testDestination.exitCode());
    assertTrue(testDestination.output().contains("cannot specify test and destination the same time."));
    Run none = melmedorc(home);
    assertEquals(1, none.exitCode());
    assertTrue(none.output().contains("missing config file argument"));
    Run two = melmedorc(home, "a.melmedor", "b.melmedor");
    assertEquals(1, two.exitCode());
    assertTrue(two.output().contains("too many arguments"));
    Run unknown = melmedorc(home, "-Z", "a.melmedor");
    assertEquals(1, unknown.exitCode());
    // An unknown option also prints the usage text.
    assertTrue(unknown.output().contains("Unknown option '-Z'") && unknown.output().contains("Usage: melmedorc"));
  }

  @Test
  void licenseIsCheckedBeforeLoading() throws Exception {
    File notAProject = Files.writeString(home.resolve("x.melmedor"), "no xml").toFile();
    // The license message comes before the load failure, showing that the license is checked
    // before the file is read.
    Run unregistered = melmedorc(home, notAProject.getPath());
    assertEquals(1, unregistered.exitCode());
    assertTrue(unregistered.output().contains("Unregistered evaluation version"));
    assertTrue(unregistered.output().contains("Could not load config file " + notAProject.getPath() + ". Reason: "));

    Run required = melmedorc(home, "-x", notAProject.getPath());
    assertEquals(1, required.exitCode());
    assertTrue(required.output().contains("Please run the command line executable with the -L [license key] option"));

    // -L alone stores the key and exits 0; the next run in the same home reads it back and rejects
    // it.
    Run register = melmedorc(home, "-L", "somekey");
    assertEquals(0, register.exitCode());
    assertTrue(register.output().contains("Updated licensing information."));
    Run invalid = melmedorc(home, notAProject.getPath());
    assertTrue(invalid.output().contains("The supplied license is invalid. Entering unregistered mode."), invalid.output());
  }
}
