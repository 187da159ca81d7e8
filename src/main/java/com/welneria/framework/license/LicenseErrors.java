package com.welneria.framework.license;

/**
 * The text of the last licence error.
 */
public class LicenseErrors {

  private static String lastError = "";

  public static String getLastError() {
    return lastError;
  }

  static void setLastError(String error) {
    lastError = error;
  }
}
