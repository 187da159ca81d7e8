/*
 * Builds the command line for a tool executable in the install directory. The line is made of an
 * optional shell prefix, the executable path, the mapping options, then the options a subclass
 * adds in addOptions.
 */
package com.zendeno.buildtools;

import com.welneria.framework.provision.InstallPaths;
import com.zendeno.agent.AgentEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ExecutableTool extends ProvisionedInstall {
  private final String obfuscatorName;
  private final File mappingFile;

  protected ExecutableTool(File installDir, String obfuscatorName, File mappingFile) {
    super(installDir);
    this.obfuscatorName = obfuscatorName;
    this.mappingFile = mappingFile;
  }

  protected abstract String getExecutableName();

  protected abstract void addOptions(List<String> options) throws InvalidConfigException;

  public String[] buildCommand() throws InvalidConfigException {
    List<String> commandLineArgs = new ArrayList<String>();
    File executable = resolveExecutable();
    // Off Windows, the executable is run through /bin/sh, except on macOS when
    // InstallPaths.isPlainFile rejects it.
    if (!AgentEnvironment.isWindows()
        && (!AgentEnvironment.isMacOS() || InstallPaths.isPlainFile(executable))) {
      commandLineArgs.add("/bin/sh");
    }
    commandLineArgs.add(executable.getPath());
    if (includeMappingOptions()) {
      if (obfuscatorName != null) {
        commandLineArgs.add(formatOption("obfuscator", obfuscatorName));
        if (mappingFile == null) {
          throw new InvalidConfigException(
              "The \"mappingFile\" attribute has to be specified with together with the \"obfuscator\" attribute");
        }
      }
      if (mappingFile != null) {
        commandLineArgs.add(formatOption("mappingfile", mappingFile.getPath()));
      }
    }
    addOptions(commandLineArgs);
    return commandLineArgs.toArray(new String[0]);
  }

  private File resolveExecutable() throws InvalidConfigException {
    File executable = InstallPaths.resolveBinary(getInstallDir(), getExecutableName());
    if (!executable.exists()) {
      throw new InvalidConfigException(
          "The executable " + executable + " does not exist");
    }
    return executable;
  }

  /**
   * Subclasses return false to leave out both mapping options.
   */
  protected boolean includeMappingOptions() {
    return true;
  }

  protected String formatBooleanOption(String name, boolean value) {
    return formatOption(name, toBooleanString(value));
  }

  protected String formatOption(String name, String value) {
    // Adds a leading '-' unless one is present: ("mappingfile", "m.txt") gives
    // "-mappingfile=m.txt", and ("-x", "1") gives "-x=1".
    return (name.startsWith("-") ? "" : "-") + name + "=" + value;
  }

  private String toBooleanString(boolean b) {
    return b ? "true" : "false";
  }
}
