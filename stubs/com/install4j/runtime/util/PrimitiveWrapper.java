// Stand-in for the installer runtime's PrimitiveWrapper (the runtime is a host that is not rebuilt):
// wraps a script's primitive result as an object.
package com.install4j.runtime.util;

public class PrimitiveWrapper {

  public static Object wrap(boolean value) {
    return Boolean.valueOf(value);
  }
}
