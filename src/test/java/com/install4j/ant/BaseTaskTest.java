/*
 * Runs BaseTask and BaseTaskConfig against a small shell script written into a temporary
 * installation directory, so the command line, VM parameters and exit code are exercised by a real
 * process. Each test gets a fresh bin/tool that prints its arguments after "tool: " and exits with
 * the value of its last argument. task() attaches a ToolTask to an Ant Project whose listener
 * copies every logged message into log, and the tests search that list.
 */
package com.install4j.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.install4j.buildtools.BaseTaskConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BaseTaskTest {
    @TempDir
    Path installDir;

    /**
     * Filled by the listener in task(); the script's echoed line arrives here as a logged message.
     */
    private final List<String> log = new ArrayList<>();

    /** "tool [ARGS] EXIT_CODE" */
    static class ToolConfig extends BaseTaskConfig {
        private final List<String> args;

        ToolConfig(File installDir, List<String> vmParameters, String... args) {
            super(installDir, null, vmParameters);
            this.args = Arrays.asList(args);
        }

        @Override
        protected String getExecutableName() {
            return "tool";
        }

        @Override
        protected void buildCommandLine(List<String> commandLine) {
            commandLine.addAll(args);
        }
    }

    /**
     * An inner class, so execute can reach the test's installDir; the VM parameters are the ones
     * task() configured.
     */
    class ToolTask extends BaseTask {
        String[] args;

        @Override
        protected String getApplicationName() {
            return "tool";
        }

        @Override
        public void execute() {
            runExecutable(new ToolConfig(installDir.toFile(), getVmParameters(), args));
        }
    }

    @BeforeEach
    void writeTool() throws IOException {
        Files.createDirectories(installDir.resolve("bin"));
        // The loop leaves code set to the last argument: with "x.xml" "3" the script prints "tool:
        // ... x.xml 3" and exits 3.
        Files.writeString(installDir.resolve("bin/tool"), "echo \"tool: $*\"\nfor a; do code=$a; done\nexit $code\n");
    }

    private ToolTask task(String... args) {
        Project project = new Project();
        project.init();
        project.addBuildListener(new DefaultLogger() {
            @Override
            public void messageLogged(BuildEvent event) {
                log.add(event.getMessage());
            }
        });
        ToolTask task = new ToolTask();
        task.setProject(project);
        task.init();
        // The empty value is added on purpose: runsExecutableWithVmParameters expects only
        // -J-Xmx64m on the echoed line, so it never reaches the command line.
        for (String value : new String[] {"-Xmx64m", ""}) {
            BaseTask.VmParameter parameter = new BaseTask.VmParameter();
            parameter.setValue(value);
            task.addConfiguredVmParameter(parameter);
        }
        task.args = args;
        return task;
    }

    @Test
    void commandLineHasShellExecutableVmParametersAndArguments() throws Exception {
        // VM parameters get a -J prefix and sit between the script path, run through /bin/sh, and
        // the configuration's own arguments.
        List<String> commandLine = new ToolConfig(installDir.toFile(), List.of("-Xmx64m", "-Da=b"), "x.xml", "0")
                .createCommandLine(null);

        assertEquals(Arrays.asList("/bin/sh", installDir.resolve("bin/tool").toString(), "-J-Xmx64m", "-J-Da=b", "x.xml", "0"),
                commandLine);
    }

    @Test
    void runsExecutableWithVmParameters() throws Exception {
        task("x.xml", "0").execute();

        assertTrue(log.contains("tool: -J-Xmx64m x.xml 0"), log.toString());
    }

    @Test
    void nonZeroExitFailsTheBuild() throws Exception {
        ToolTask task = task("x.xml", "3");

        // A non-zero exit becomes a BuildException naming /bin/sh, the program that was actually
        // started.
        BuildException e = assertThrows(BuildException.class, task::execute);
        assertEquals("/bin/sh failed with return code 3", e.getMessage());
    }
}
