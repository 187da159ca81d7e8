package com.melmedor.config;

import com.welneria.framework.util.XMLEnum;

/**
 * How the launcher starts the main class: from the class path or from a module.
 */
public enum MainMode implements XMLEnum {
  CLASSPATH("classpath", "class path"),
  MODULE("module", "module path");

  private final String xmlValue;
  private final String displayName;

  MainMode(String xmlValue, String displayName) {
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
