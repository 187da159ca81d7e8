/*
 * Finds the install directory from the agent's own location, and a distribution directory from a
 * system property, a project directory or a cache default.
 */
package com.zendeno.buildtools;

import com.welneria.framework.provision.InstallPaths;
import com.zendeno.agent.AgentEnvironment;

import java.io.File;
import java.io.IOException;

public class DistributionLocator {
  public static File resolveInstallDir() throws InvalidConfigException {
    File libDir = AgentEnvironment.getAgentBaseDir();
    if (libDir == null) throw new InvalidConfigException("Could not determine the ZendeNo installation directory");
    
    // Outside a JAR, the dist folder two levels above libDir is used, so /w/agent/build/classes
    // gives /w/agent/dist.
    if (!AgentEnvironment.isLoadedFromJAR()) {
      return new File(libDir.getParentFile().getParentFile(), "dist");
    }
    
    try {
      // Inside a JAR, the canonical parent is used, so /opt/zendeno/lib gives /opt/zendeno.
      return new File(libDir, "..").getCanonicalFile();
    }
    catch (IOException e) {
      throw new InvalidConfigException(e.getMessage());
    }
  }
  
  public static File resolveDistDir(File projectBasedir) {
    // The zendeno.distDir system property wins over projectBasedir, which wins over the cache
    // default.
    String path = System.getProperty("zendeno.distDir");//$NON-NLS-1$
    if (path != null) return new File(path);
    
    if (projectBasedir != null) return projectBasedir;
    
    return defaultDistDir();
  }
  
  public static File defaultDistDir() {
    return new File(InstallPaths.getCacheRoot(), "zendenoDist"); //$NON-NLS-1$
  }
}
