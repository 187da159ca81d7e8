package com.melmedor.config;

import com.welneria.framework.util.XMLEnum;

/**
 * The kind of executable. The XML value is also the type number the launcher reads.
 */
public enum LaunchType implements XMLEnum {
  GUI("1", "GUI application"),
  CONSOLE("2", "Console application"),
  SERVICE("3", "Service");

  private final String xmlValue;
  private final String displayName;

  LaunchType(String xmlValue, String displayName) {
    this.xmlValue = xmlValue;
    this.displayName = displayName;
  }

  @Override
  public String getXMLValue() {
    return xmlValue;
  }

  @Override
  public Enum[] getXMLEnums() {
    return values();
  }

  @Override
  public String toString() {
    return displayName;
  }
}
