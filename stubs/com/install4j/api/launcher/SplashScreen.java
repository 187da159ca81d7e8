// Stand-in for the installer runtime's launcher splash screen API (the native launcher is a host
// that is not rebuilt). Outside a native launcher there is no splash screen to talk to.
package com.install4j.api.launcher;

public class SplashScreen {

  public static void writeMessage(String message) throws ConnectionException {
    throw new ConnectionException("not started by a launcher with a splash screen");
  }

  public static class ConnectionException extends Exception {
    public ConnectionException(String message) {
      super(message);
    }
  }
}
