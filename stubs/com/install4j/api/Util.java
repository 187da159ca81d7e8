// Stand-in for the installer runtime's Util class (the runtime is a host that is not rebuilt):
// only the members the program calls, over the JDK.
package com.install4j.api;

import java.awt.Desktop;
import java.net.URL;

public class Util {

  /**
   * Opens the URL in the default browser; does nothing where the desktop cannot browse.
   */
  public static void showUrl(URL url) {
    try {
      if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(url.toURI());
      }
    } catch (Exception e) {
      System.err.println("Could not open " + url + ": " + e.getMessage());
    }
  }

  /**
   * True on Windows Vista (version 6.0) or a later Windows release, read from the running system's
   * os.name and os.version properties.
   */
  public static boolean isAtLeastWindowsVista() {
    if (!isWindows()) {
      return false;
    }
    String[] parts = System.getProperty("os.version", "").split("\\.");
    try {
      return Integer.parseInt(parts[0].trim()) >= 6;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  public static boolean isWindows() {
    return System.getProperty("os.name", "").startsWith("Windows");
  }

  public static boolean isMacOS() {
    return System.getProperty("os.name", "").startsWith("Mac");
  }
}
