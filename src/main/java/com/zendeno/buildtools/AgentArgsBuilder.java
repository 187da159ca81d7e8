/*
 * Turns a ProfilingConfig into one -agentpath JVM argument. The argument holds the agent library
 * path under the install directory's bin folder, then, if there are any options, '=' and a
 * comma-separated option list.
 */
package com.zendeno.buildtools;

import com.welneria.framework.provision.InstallPaths;
import com.zendeno.agent.AgentEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AgentArgsBuilder {
  public static String buildAgentPath(ProfilingConfig config) throws InvalidConfigException {
    // Validation runs first, so contradictory settings never reach the argument string.
    config.validate();

    StringBuilder sb = new StringBuilder();
    sb.append("-agentpath:");
    sb.append(InstallPaths.resolveFile(
        config.getInstallDir(),
        "bin/" + AgentEnvironment.getRelativeLibraryPath()));

    String options = buildOptions(config);
    if (!options.isEmpty()) {
      sb.append('=');
      sb.append(options);
    }

    return sb.toString();
  }

  private static String buildOptions(ProfilingConfig config) {
    List<String> options = new ArrayList<>();
    int port = config.getPort();
    if (port > 0) {
      options.add("port=" + port);
    }
    if (config.isOffline()) {
      options.add("offline");
    }
    if (config.isNowait()) {
      options.add("nowait");
    }
    // The session id is passed only with offline or nowait, and 0 means none. With offline,
    // configFile "p.xml" and sessionId 5, the options read "offline,id=5,config=p.xml".
    if (config.isOffline() || config.isNowait()) {
      int sessionId = config.getSessionId();
      if (sessionId != 0) {
        options.add("id=" + sessionId);
      }
    }
    File configFile = config.getConfigFile();
    if (configFile != null && !configFile.getPath().isEmpty()) {
      options.add("config=" + configFile.getPath());
    }
    // Inline agent options are appended only for offline profiling, because validate rejects them
    // otherwise.
    if (config.isOffline()) {
      options.addAll(config.getAgentOptions().toAgentArgs());
    }
    // Extra arguments go last, unchanged.
    List<String> extraArgs = config.getExtraArgs();
    if (extraArgs != null) {
      options.addAll(extraArgs);
    }

    StringBuilder sb = new StringBuilder();
    for (String option : options) {
      if (sb.length() > 0) {
        sb.append(',');
      }
      sb.append(option);
    }
    return sb.toString();
  }
}
