package com.welneria.framework.license;

/**
 * A licence key as the launcher gets it: the licence mode it grants and the id of the system it is
 * bound to. Both come from the vendor's verification of the key, which refuses every key in this
 * build (see LicenseInfo.validate), so any key, entered or not, grants no mode and binds to no
 * system: both are empty, as without a licence.
 */
public class LicenseKey {

  public LicenseKey(String key) {
  }

  public String getLicenseMode() {
    return "";
  }

  public String getSystemId() {
    return "";
  }
}
