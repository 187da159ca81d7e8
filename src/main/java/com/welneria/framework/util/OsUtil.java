package com.welneria.framework.util;

/**
 * Operating-system dependent commands, on top of {@link Platform}.
 */
public class OsUtil {

  private OsUtil() {
  }

  public static boolean isWindows() {
    return Platform.isWindows();
  }

  /**
   * The command line that runs the executable in a new console window that stays open after it
   * ends: "cmd /c start cmd /k exe" on Windows, a Terminal on macOS and an xterm elsewhere.
   */
  public static String[] getConsoleCommand(String executable) {
    if (isWindows()) {
      return new String[]{"cmd", "/c", "start", "cmd", "/k", executable};
    } else if (Platform.isMacOS()) {
      return new String[]{"open", "-a", "Terminal", executable};
    } else {
      return new String[]{"xterm", "-hold", "-e", executable};
    }
  }
}
