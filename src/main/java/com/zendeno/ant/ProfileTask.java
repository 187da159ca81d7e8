/*
 * Runs a Java program in a forked VM with the profiling agent attached, as an Ant task. Ant calls
 * the setters to store the attributes. executeJava then packs them into AgentOptions and a
 * ProfilingConfig, and has AgentArgsBuilder validate them and render them as one -agentpath
 * argument. It adds that argument as a JVM argument and hands over to the inherited Java task.
 * Comma-separated attributes are split here and later joined with colons in the agent argument.
 */
package com.zendeno.ant;

import com.zendeno.buildtools.AgentArgsBuilder;
import com.zendeno.buildtools.AgentOptions;
import com.zendeno.buildtools.CallTreeMode;
import com.zendeno.buildtools.InvalidConfigException;
import com.zendeno.buildtools.ProfilingConfig;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Java;

public class ProfileTask extends Java {
  private int port;
  private boolean nowait;
  private boolean offline;
  private File configFile;
  private int sessionId;

  private String callTreeMode;
  /**
   * Boxed so that an unset attribute stays null and no lineNumbers option reaches the agent.
   */
  private Boolean lineNumbers;
  private String profile;
  private String compact;
  private String ignore;

  private File snapshotFile;
  private String recording;
  private String duration;
  private String delay;

  private String debugOptions;

  @Override
  public void init() throws BuildException {
    super.init();
    AntSupport.checkAntVersion();
  }

  public void setPort(int port) {
    this.port = port;
  }

  public void setNowait(boolean nowait) {
    this.nowait = nowait;
  }

  public void setOffline(boolean offline) {
    this.offline = offline;
  }

  public void setSessionId(int sessionId) {
    this.sessionId = sessionId;
  }

  public void setConfigFile(File configFile) {
    this.configFile = configFile;
  }

  public void setCallTreeMode(String callTreeMode) {
    this.callTreeMode = callTreeMode;
  }

  public void setLineNumbers(boolean lineNumbers) {
    this.lineNumbers = lineNumbers;
  }

  public void setProfile(String profile) {
    this.profile = profile;
  }

  public void setCompact(String compact) {
    this.compact = compact;
  }

  public void setIgnore(String ignore) {
    this.ignore = ignore;
  }

  public void setSnapshotFile(File snapshotFile) {
    this.snapshotFile = snapshotFile;
  }

  public void setRecording(String recording) {
    this.recording = recording;
  }

  public void setDuration(String duration) {
    this.duration = duration;
  }

  public void setDelay(String delay) {
    this.delay = delay;
  }

  public void setDebugOptions(String debugOptions) {
    this.debugOptions = debugOptions;
  }

  @Override
  public int executeJava() throws BuildException {
    // JVM arguments only take effect in a forked VM, so forking is forced whatever the fork
    // attribute says.
    setFork(true);
    try {
      ProfilingConfig config =
          new ProfilingConfig(
              AntSupport.getDistDir(),
              port,
              nowait,
              offline,
              configFile,
              sessionId,
              buildAgentOptions(),
              splitCommaList(debugOptions));
      String agentPathArgument = AgentArgsBuilder.buildAgentPath(config);
      getProject().log("profiling VM parameter: " + agentPathArgument);
      createJvmarg().setValue(agentPathArgument);
    } catch (InvalidConfigException e) {
      // Only the message is kept, so Ant reports the configuration error without the nested
      // exception.
      throw new BuildException(e.getMessage());
    }
    return super.executeJava();
  }

  private AgentOptions buildAgentOptions() throws InvalidConfigException {
    // The has-flags come from the raw attribute strings, not the split lists. With profile="",
    // hasProfile is true while the list is null, and AgentOptions then emits "profile=" with no
    // value. An unset attribute stays null and emits nothing.
    return new AgentOptions(
        CallTreeMode.parse(callTreeMode, "callTreeMode"),
        lineNumbers,
        profile != null,
        splitCommaList(profile),
        compact != null,
        splitCommaList(compact),
        ignore != null,
        splitCommaList(ignore),
        snapshotFile == null ? null : snapshotFile.getPath(),
        splitCommaList(recording),
        duration,
        delay);
  }

  /**
   * Returns null rather than an empty list for a null or empty string. "a, b" gives ["a", " b"],
   * and AgentOptions trims the whitespace later.
   */
  private List<String> splitCommaList(String s) {
    if (s == null || s.isEmpty()) {
      return null;
    }
    return Arrays.asList(s.split(","));
  }
}
