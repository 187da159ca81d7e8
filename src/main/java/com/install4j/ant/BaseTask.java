/*
 * Base for Ant tasks that run an install4j command-line executable. At init the task looks for the
 * executable under the parent of the directory holding this task's code. If it is found, that
 * parent is recorded as the install directory; otherwise installDir stays null and a subclass hook
 * runs. Nested vmParameter elements and the autoProvisioningCacheDir attribute are stored as plain
 * fields for subclasses to read. runExecutable gives a BaseTaskConfig a provisioner wired to this
 * task's logging, asks it for the command line and runs that through Ant's Execute.
 */
package com.install4j.ant;

import com.welneria.framework.util.CodeLocation;
import com.install4j.buildtools.BaseTaskConfig;
import com.install4j.buildtools.Install4jBuildToolHelper;
import com.install4j.buildtools.Install4jInstallationProvisioner;
import com.zendeno.buildtools.InvalidConfigException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Execute;
import org.jetbrains.annotations.Nullable;

public abstract class BaseTask extends Task {

    /**
     * Read once, at class load, from the system property install4j.testBuildToolTask, and true
     * only when that property equals "true" ignoring case; when set, runExecutable echoes the
     * command line to standard output before running it.
     */
    public static final boolean TEST_TASK = Boolean.getBoolean("install4j.testBuildToolTask");

    private File installDir;
    private File autoProvisioningCacheDir;

    private List<VmParameter> vmParameters = new ArrayList<VmParameter>();

    protected abstract String getApplicationName();

    @Override
    public void init() throws BuildException {
        super.init();

        // CodeLocation may be null or may report no directory; in either case no install directory
        // can be derived and init fails with a BuildException.
        CodeLocation loadingDescriptor = CodeLocation.of(getClass());
        File antJarParentDir = loadingDescriptor == null ? null : loadingDescriptor.getDirectory();
        if (antJarParentDir == null) {
            throw new BuildException("Cannot find " + getApplicationName() + " installation directory");
        }

        try {
            // Canonicalizing resolves the "..", so the real parent path is used; for example
            // /opt/x/bin/.. becomes /opt/x.
            antJarParentDir = new File(antJarParentDir, "..").getCanonicalFile();

            File installerExe = Install4jBuildToolHelper.getInstall4jExecutableFile(antJarParentDir, getCompilerExecutableName());
            // Only an existing executable makes this the install directory; otherwise
            // getInstallDir keeps returning null and the hook decides what happens.
            if (installerExe.exists()) {
                installDir = antJarParentDir;
            } else {
                preconfiguredExecutableFileNotFound(installerExe);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Subclasses override this when the executable checked at init is not the compiler.
     */
    protected String getCompilerExecutableName() {
        return "install4jc";
    }

    /**
     * Called from init when the executable is absent; an IOException thrown here, like one from
     * canonicalization, reaches the caller wrapped in an unchecked RuntimeException.
     */
    protected void preconfiguredExecutableFileNotFound(File installerExe) throws IOException {
        // Hook for subclasses, does nothing by default
    }

    public void setAutoProvisioningCacheDir(File autoProvisioningCacheDir) {
        this.autoProvisioningCacheDir = autoProvisioningCacheDir;
    }

    protected File getAutoProvisioningCacheDir() {
        return autoProvisioningCacheDir;
    }

    public void addConfiguredVmParameter(VmParameter vmParameter) {
        vmParameters.add(vmParameter);
    }

    /**
     * Returns the values in the order the elements were added and skips any whose value is null or
     * empty.
     */
    protected List<String> getVmParameters() {
        List<String> strings = new ArrayList<String>();
        for (VmParameter vmParameter : vmParameters) {
            String value = vmParameter.value;
            if (value != null && !value.isEmpty()) {
                strings.add(value);
            }
        }
        return strings;
    }

    @Nullable
    protected File getInstallDir() {
        return installDir;
    }

    protected void runExecutable(final BaseTaskConfig config) throws BuildException {
        try {
            // The config asks this provisioner for a directory only when it was given no install
            // directory.
            List<String> commandLine = config.createCommandLine(new Install4jInstallationProvisioner() {
                @Override
                protected File getProvisionDirectory() {
                    // Uses the config's cache dir, which the install4j.distDir system property can
                    // override, and falls back to the shared default cache when neither is set.
                    File distDir = config.getAutoProvisioningCacheDir();
                    if (distDir != null) return distDir;
                    return Install4jBuildToolHelper.getDefaultAutoProvisioningCacheDir();
                }

                @Override
                protected void logInfo(String message) {
                    // Provisioner messages go through Ant's logger: info at INFO and debug at
                    // VERBOSE, so debug output shows only when Ant runs in verbose mode.
                    BaseTask.this.log(message, Project.MSG_INFO);
                }

                @Override
                protected void logDebug(String message) {
                    BaseTask.this.log(message, Project.MSG_VERBOSE);
                }
            });

            if (TEST_TASK) {
                System.out.print("Command:");
                for (String argument : commandLine) {
                    System.out.print(' ');
                    System.out.print(argument);
                }
                System.out.println();
                String extraLoggingOutput = config.getExtraLoggingOutput();
                if (extraLoggingOutput != null) {
                    System.out.println(extraLoggingOutput);
                }
            }

            // The array form passes each argument unsplit, so paths with spaces stay single
            // arguments; an InvalidConfigException from building the line becomes a
            // BuildException.
            Execute.runCommand(this, commandLine.toArray(new String[0]));
        } catch (InvalidConfigException e) {
            throw new BuildException(e);
        }
    }

    /**
     * Returns null for null input. Pattern.quote makes the delimiter literal, so "a.b" split on
     * "." gives [a, b]. String.split drops trailing empty strings, so "a;b;" gives [a, b]. The
     * result is a fixed-size list.
     */
    protected List<String> split(@Nullable String string, String delimiter) {
        if (string == null) return null;
        return Arrays.asList(string.split(Pattern.quote(delimiter)));
    }

    /**
     * Nested Ant element whose value attribute is stored by setValue and read by getVmParameters.
     */
    public static class VmParameter {
        private String value;

        public void setValue(String value) {
            this.value = value;
        }
    }
}
