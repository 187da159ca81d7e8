package com.welneria.framework.util;

/**
 * Holds the callback that loads the application's native libraries when they are first needed.
 */
public class LibraryLoader {

  public interface Callback {
    void loadLibraries();
  }

  private static Callback callback;

  public static void setCallback(Callback libraryCallback) {
    callback = libraryCallback;
  }
}
