package com.melmedor.config;

import com.welneria.framework.util.XMLEnum;

/**
 * The execution level the executable's manifest asks Windows for.
 */
public enum ExecutionLevel implements XMLEnum {
  AS_INVOKER("asInvoker", "As invoker"),
  HIGHEST_AVAILABLE("highestAvailable", "Highest available"),
  REQUIRE_ADMINISTRATOR("requireAdministrator", "Require administrator");

  private final String xmlValue;
  private final String displayName;

  ExecutionLevel(String xmlValue, String displayName) {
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
