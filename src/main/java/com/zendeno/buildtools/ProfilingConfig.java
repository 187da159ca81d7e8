/*
 * Carries the settings for attaching the profiling agent, on top of the install directory kept by
 * ProvisionedInstall. It checks that they fit together before AgentArgsBuilder renders them.
 */
package com.zendeno.buildtools;

import java.io.File;
import java.util.List;

public class ProfilingConfig extends ProvisionedInstall {
  private final int port;
  private final boolean nowait;
  private final boolean offline;
  private final File configFile;
  private final int sessionId;
  private final AgentOptions agentOptions;
  private final List<String> extraArgs;

  public ProfilingConfig(
      File installDir,
      int port,
      boolean nowait,
      boolean offline,
      File configFile,
      int sessionId,
      List<String> extraArgs) {
    // For callers without inline agent options.
    this(installDir, port, nowait, offline, configFile, sessionId, AgentOptions.EMPTY, extraArgs);
  }

  public ProfilingConfig(
      File installDir,
      int port,
      boolean nowait,
      boolean offline,
      File configFile,
      int sessionId,
      AgentOptions agentOptions,
      List<String> extraArgs) {
    super(installDir);
    this.port = port;
    this.nowait = nowait;
    this.offline = offline;
    this.configFile = configFile;
    this.sessionId = sessionId;
    // Null becomes EMPTY, so getAgentOptions and validate never see null.
    this.agentOptions = agentOptions == null ? AgentOptions.EMPTY : agentOptions;
    this.extraArgs = extraArgs;
  }

  public int getPort() {
    return port;
  }

  public boolean isNowait() {
    return nowait;
  }

  public boolean isOffline() {
    return offline;
  }

  public File getConfigFile() {
    return configFile;
  }

  public int getSessionId() {
    return sessionId;
  }

  public AgentOptions getAgentOptions() {
    return agentOptions;
  }

  public List<String> getExtraArgs() {
    return extraArgs;
  }

  public void validate() throws InvalidConfigException {
    if (offline && nowait) {
      throw new InvalidConfigException("offline and nowait cannot be specified together.");
    }
    // With offline and configFile "p.xml", sessionId 0 is rejected and sessionId 5 is accepted.
    if (offline && hasConfigFile() && sessionId == 0) {
      throw new InvalidConfigException(
          "a session id must be specified if a config file is specified for offline profiling.");
    }
    // Inline options stand in for a config file and session id. They need offline mode and neither
    // of the other two, and their own checks run last.
    if (agentOptions.hasAnyOptions() && !offline) {
      throw new InvalidConfigException(
          "inline offline options can only be specified for offline profiling.");
    }
    if (agentOptions.hasAnyOptions() && (hasConfigFile() || sessionId != 0)) {
      throw new InvalidConfigException(
          "inline offline options cannot be combined with configFile or sessionId.");
    }
    agentOptions.validate();
  }

  private boolean hasConfigFile() {
    // An empty path counts as no config file, matching the check in AgentArgsBuilder.
    return configFile != null && !configFile.getPath().isEmpty();
  }
}
