/*
 * Looks up the distribution directory once and reuses it, turning configuration errors into Ant
 * BuildExceptions, and rejects Ant releases older than 1.6.3 by parsing the version text Ant
 * reports.
 */
package com.zendeno.ant;

import com.zendeno.buildtools.DistributionLocator;
import com.zendeno.buildtools.InvalidConfigException;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Main;

public class AntSupport {
  private static final String VERSION_PREFIX = "version ";

  private static File distDir;

  public static File getDistDir() {
    // A failed lookup leaves the field null, so the next call tries again.
    if (distDir == null) {
      try {
        distDir = DistributionLocator.resolveInstallDir();
      } catch (InvalidConfigException e) {
        throw new BuildException(e.getMessage());
      }
    }
    return distDir;
  }

  public static void checkAntVersion() throws BuildException {
    checkAntVersion(Main.getAntVersion());
  }

  static void checkAntVersion(String antVersion) throws BuildException {
    int pos = antVersion.indexOf(VERSION_PREFIX);
    if (pos > -1) {
      antVersion = antVersion.substring(pos + VERSION_PREFIX.length()).trim();
    }
    // Example: "1.5.4" has minor 5, below 6, and fails, "1.6.2" fails by prefix, while "1.6.5",
    // "1.10.0" and any non-1.x version pass.
    if (antVersion.startsWith("1.")
        && (Integer.parseInt(antVersion.split("\\D+")[1]) < 6
            || antVersion.startsWith("1.6.2")
            || antVersion.startsWith("1.6.1")
            || antVersion.startsWith("1.6.0"))) {
      throw new BuildException("The ant tasks requires at least ant 1.6.3");
    }
  }
}
