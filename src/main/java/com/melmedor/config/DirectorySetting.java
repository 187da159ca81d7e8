package com.melmedor.config;

/**
 * A directory kept as text, as the user entered it; empty means not set.
 */
public class DirectorySetting {

  private String value = "";

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value == null ? "" : value;
  }
}
