/*
 * Base configuration that turns build-tool settings into an install4j command line.
 * createCommandLine resolves the executable, either from the given install directory or by asking
 * the provisioner for one when none was given. It then adds a shell prefix where needed, one -J
 * argument per VM parameter, and finally whatever a subclass appends in buildCommandLine. The
 * resolved executable is remembered so that subclasses can read it back after the command line is
 * built.
 */
package com.install4j.buildtools;

import com.welneria.framework.util.Platform;
import com.zendeno.buildtools.InvalidConfigException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseTaskConfig {

    public static final byte[] BOM = {(byte) 0xef, (byte) 0xbb, (byte) 0xbf};

    public static final String INHIBIT_PERCENTAGE_DISPLAY_VM_PARAMETER = "-Dinstall4j.inhibitPercentageDisplay=true";

    @Nullable
    private final File installDir;

    @Nullable
    private final File autoProvisioningCacheDir;

    @NotNull
    private final List<String> vmParameters;

    private File usedExecutableFile = null;

    public BaseTaskConfig(@Nullable File installDir, @Nullable File autoProvisioningCacheDir, @NotNull List<String> vmParameters) {
        this.installDir = installDir;
        this.autoProvisioningCacheDir = autoProvisioningCacheDir;
        this.vmParameters = vmParameters;
    }

    @Nullable
    public File getAutoProvisioningCacheDir() {
        // The install4j.distDir system property, when set, overrides the directory passed to the
        // constructor.
        String externalDistDir = System.getProperty("install4j.distDir");
        if (externalDistDir != null) {
            return new File(externalDistDir);
        }
        return autoProvisioningCacheDir;
    }

    @NotNull
    protected abstract String getExecutableName();

    @NotNull
    public final List<String> createCommandLine(@NotNull Install4jInstallationProvisioner installationProvisioner) throws InvalidConfigException {
        File exe = getExecutableFile(installationProvisioner);
        List<String> commandLine = new ArrayList<String>();
        // Windows never gets a shell prefix, macOS gets one only when isMacosScript reports true
        // for the executable, and any other platform always gets one; on Linux with VM parameter
        // -Xmx1g the list starts [/bin/sh, exe, -J-Xmx1g].
        if (!Platform.isWindows() && (!Platform.isMacOS() || Install4jBuildToolHelper.isMacosScript(exe))) {
            commandLine.add("/bin/sh");
        }
        commandLine.add(exe.getPath());
        addVmParameters(commandLine);
        // Subclass arguments come after the VM parameters.
        buildCommandLine(commandLine);
        return commandLine;
    }

    public void cleanup() {
    }

    protected void addVmParameters(List<String> commandLine) {
        for (String vmParameter : vmParameters) {
            addVmParameter(vmParameter, commandLine);
        }
    }

    protected void buildCommandLine(List<String> commandLine) throws InvalidConfigException {
    }

    @NotNull
    protected final File getExecutableFile(@NotNull Install4jInstallationProvisioner installationProvisioner) {
        File installerExe = Install4jBuildToolHelper.getInstall4jExecutableFile(getNonNullInstallDir(installationProvisioner), getExecutableName());
        // A missing executable throws an unchecked RuntimeException rather than
        // InvalidConfigException, whether the directory was configured or provisioned.
        if (!installerExe.exists()) {
            throw new RuntimeException("Executable " + installerExe + " does not exist");
        }
        // Set on each successful resolution; getUsedExecutableFile returns null until
        // createCommandLine or this method has succeeded.
        usedExecutableFile = installerExe;
        return installerExe;
    }

    protected File getUsedExecutableFile() {
        return usedExecutableFile;
    }

    @Nullable
    private File getNonNullInstallDir(@NotNull Install4jInstallationProvisioner installationProvisioner) {
        if (installDir == null) {
            // The provisioner is asked only when no install directory was supplied, and it is
            // asked again on each call.
            return installationProvisioner.provision();
        } else {
            return installDir;
        }
    }

    protected void addVmParameter(String vmParameter, List<String> commandLine) {
        // Each VM parameter is passed with a -J prefix, so -Xmx1g becomes -J-Xmx1g; subclasses can
        // override this to change the form.
        commandLine.add("-J" + vmParameter);
    }

    /**
     * For example, [a, b, c] with ", " gives "a, b, c", and an empty collection gives an empty
     * string.
     */
    protected String join(Collection<String> strings, String delimiter) {
        StringBuilder buffer = new StringBuilder();
        for (String string : strings) {
            if (buffer.length() > 0) {
                buffer.append(delimiter);
            }
            buffer.append(string);
        }
        return buffer.toString();
    }

    @Nullable
    public String getExtraLoggingOutput() {
        return null;
    }
}
