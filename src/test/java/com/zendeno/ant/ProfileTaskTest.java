/*
 * Checks the Ant task that forks a JVM under the profiling agent. Attributes set as a build file
 * would set them must turn into a single -agentpath argument, invalid combinations must fail the
 * build with fixed messages, and Ant versions below 1.6.3 must be refused. Each task stores its
 * forked command line in a field instead of running it, and the tests read that field after
 * calling executeJava.
 */
package com.zendeno.ant;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zendeno.agent.AgentEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.IntrospectionHelper;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.CommandlineJava;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class ProfileTaskTest {
  /**
   * task() re-initializes this project and sets its base directory to the temp directory, against
   * which relative file attributes resolve.
   */
  private final Project project = new Project();
  /**
   * The command line from the latest executeJava call.
   */
  private CommandlineJava forked;

  /** A task configured as a build file would: attribute name, value, name, value ... */
  private ProfileTask task(String... attributes) {
    project.init();
    project.setBasedir(System.getProperty("java.io.tmpdir"));
    // Overrides the fork so it records the command line and reports exit code 0.
    ProfileTask task = new ProfileTask() {
      @Override
      protected int executeJava(CommandlineJava commandLine) {
        forked = commandLine;
        return 0;
      }
    };
    task.setProject(project);
    task.init();
    task.setClassname("demo.Hello");
    // Sets attributes through Ant's own reflection, so string values convert to the setter types
    // as they would from a build file. The varargs must therefore come in name and value pairs.
    IntrospectionHelper helper = IntrospectionHelper.getHelper(project, ProfileTask.class);
    for (int i = 0; i < attributes.length; i += 2) {
      helper.setAttribute(project, task, attributes[i], attributes[i + 1]);
    }
    return task;
  }

  static Stream<Arguments> agentArguments() {
    // Relative snapshotFile and configFile values are expected back as absolute paths under the
    // temp directory.
    String snapshot = new File(System.getProperty("java.io.tmpdir"), "s.snap").getPath();
    String config = new File(System.getProperty("java.io.tmpdir"), "c.xml").getPath();
    // With no attributes, nothing follows the library path. Otherwise the options come out in the
    // task's own order (port, nowait, id, config) whatever order the attributes are set in.
    // callTreeMode is lowercased, comma lists become colon lists ("a.*, b.*" becomes a.*:b.*), an
    // empty ignore stays as ignore=, and debug options are appended as bare flags.
    return Stream.of(
        Arguments.of(new String[0], ""),
        Arguments.of(new String[] {"nowait", "true", "sessionId", "5", "configFile", "c.xml", "port", "8849"},
            "=port=8849,nowait,id=5,config=" + config),
        Arguments.of(new String[] {"offline", "true", "callTreeMode", "Instrumentation", "lineNumbers", "false",
                "profile", "a.*, b.*", "ignore", "", "snapshotFile", "s.snap", "recording", "cpu,alloc",
                "delay", "10s", "debugOptions", "trace,verbose"},
            "=offline,callTreeMode=instrumentation,lineNumbers=false,profile=a.*:b.*,ignore=,snapshot="
                + snapshot + ",recording=cpu:alloc,delay=10s,trace,verbose"));
  }

  @ParameterizedTest
  @MethodSource("agentArguments")
  void forksWithAgentPathBuiltFromAttributes(String[] attributes, String options) {
    task(attributes).executeJava();

    // The agent library is expected under the dist folder's bin directory. The forked VM gets that
    // one argument and nothing else.
    String library = new File(AntSupport.getDistDir(), "bin/" + AgentEnvironment.getRelativeLibraryPath()).getPath();
    assertEquals(Arrays.asList("-agentpath:" + library + options),
        Arrays.asList(forked.getVmCommand().getArguments()));
  }

  static Stream<Arguments> conflicts() {
    // Each case pairs an exact expected message with the attributes that trigger it. Building the
    // task with these attributes must not throw; the checks run only when executeJava is called.
    return Stream.of(
        Arguments.of("offline and nowait cannot be specified together.",
            new String[] {"offline", "true", "nowait", "true"}),
        Arguments.of("a session id must be specified if a config file is specified for offline profiling.",
            new String[] {"offline", "true", "configFile", "c.xml"}),
        Arguments.of("inline offline options can only be specified for offline profiling.",
            new String[] {"lineNumbers", "true"}),
        Arguments.of("inline offline options cannot be combined with configFile or sessionId.",
            new String[] {"offline", "true", "sessionId", "3", "profile", "a.*"}),
        Arguments.of("snapshotFile must be specified when automated recording options are used.",
            new String[] {"offline", "true", "recording", "cpu"}),
        Arguments.of("invalid recording type: disk",
            new String[] {"offline", "true", "snapshotFile", "s.snap", "recording", "disk"}),
        Arguments.of("invalid value for duration: 1.5m. Use a non-negative number optionally followed by s, m or h.",
            new String[] {"offline", "true", "snapshotFile", "s.snap", "duration", "1.5m"}),
        Arguments.of("invalid value for callTreeMode: guess. Use one of sampling, instrumentation.",
            new String[] {"offline", "true", "callTreeMode", "guess"}));
  }

  @ParameterizedTest
  @MethodSource("conflicts")
  void failsTheBuildOnInvalidAttributes(String message, String[] attributes) {
    ProfileTask task = task(attributes);

    BuildException e = assertThrows(BuildException.class, task::executeJava);
    assertEquals(message, e.getMessage());
  }

  @Test
  void requiresAtLeastAnt163() {
    // Versions compare numerically, so 1.10.15 passes while 1.6.2 fails. Text after the version
    // number and the (TM) variant of the prefix are both accepted.
    for (String tooOld : new String[] {"1.5", "1.5.4 compiled on June 16 2003", "1.6.2"}) {
      assertThrows(BuildException.class, () -> AntSupport.checkAntVersion("Apache Ant version " + tooOld));
    }
    assertDoesNotThrow(() -> AntSupport.checkAntVersion("Apache Ant version 1.6.3 compiled on April 28 2005"));
    assertDoesNotThrow(() -> AntSupport.checkAntVersion("Apache Ant(TM) version 1.10.15 compiled on August 25 2024"));
  }
}
