// Stand-in for the native launcher's constants (the launcher is a host that is not rebuilt): the
// ids of the messages the launcher shows, in the order of its message table.
package com.install4j.runtime.launcher;

public class LauncherConstants {

  public static final String[] MESSAGE_IDS = {
      "noJvmFound",
      "jvmVersionTooLow",
      "jvmVersionTooHigh",
      "mainClassNotFound",
      "classPathEntryNotFound",
      "startupFailed",
      "alreadyRunning",
      "noDisplay"
  };
}
