package com.welneria.framework.license;

/**
 * The licence data kept in the application settings: key, licensee and the status of the last check.
 */
public class LicenseInfo {

  public static final int STATUS_INVALID = -3;

  private String key = "";
  private String name = "";
  private String company = "";
  private int status = -1;

  public String getKey() {
    return key;
  }

  public void setKey(String key) {
    this.key = key == null ? "" : key;
  }

  /**
   * Whether no key has been entered.
   */
  public boolean isEmpty() {
    return key.trim().isEmpty();
  }

  /**
   * The key a floating licence server hands out for a "FLOAT:" key; empty, because the licence
   * server refuses every request in this build.
   */
  public String getFloatingKey() {
    return "";
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getCompany() {
    return company;
  }

  public void setCompany(String company) {
    this.company = company;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  /**
   * Checks the key and returns the licence status. Keys are issued and verified by the vendor, which
   * this build cannot reach: every key is refused as invalid.
   */
  public int validate(Object context, LicenseServerClient.CollisionListener collisionListener, boolean gui) {
    LicenseErrors.setLastError("The supplied license is invalid.");
    return STATUS_INVALID;
  }
}
