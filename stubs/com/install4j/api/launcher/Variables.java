// Stand-in for the installer runtime's launcher variables API (the native launcher is a host that
// is not rebuilt). Compiler variables exist only in a launched application, so this always fails
// and callers fall back to their defaults.
package com.install4j.api.launcher;

import java.io.IOException;

public class Variables {

  public static String getCompilerVariable(String name) throws IOException {
    throw new IOException("compiler variable " + name + " is only available in a launched application");
  }
}
