/*
 * Defines the three execution levels a Windows manifest can request. Each level carries the string
 * stored for it, a label shown to the user and a longer explanation. The XMLEnum methods expose
 * the stored strings and the full set of constants, and toString supplies the label.
 */
package com.melmedor.config;

import com.welneria.framework.util.HasDescription;
import com.welneria.framework.util.XMLEnum;

/**
 * The execution level the executable's manifest asks Windows for.
 */
public enum ExecutionLevel implements XMLEnum, HasDescription {
  AS_INVOKER("asInvoker", "As invoker",
      "The executable runs with the rights of the user who starts it."),
  HIGHEST_AVAILABLE("highestAvailable", "Highest available",
      "The executable runs with the highest rights the user can get. Windows asks administrators to confirm."),
  REQUIRE_ADMINISTRATOR("requireAdministrator", "Require administrator",
      "The executable always runs with administrator rights. Windows asks for confirmation or for an administrator password.");

  /**
   * getXMLValue returns this string, so changing it changes what is stored for the constant.
   */
  private final String xmlValue;
  private final String displayName;
  private final String description;

  ExecutionLevel(String xmlValue, String displayName, String description) {
    this.xmlValue = xmlValue;
    this.displayName = displayName;
    this.description = description;
  }

  @Override
  public String getXMLValue() {
    return xmlValue;
  }

  @Override
  public Enum[] getXMLEnums() {
    // values() returns a fresh array of all three constants in declaration order.
    return values();
  }

  @Override
  public String toString() {
    // Any list or text rendering of a constant shows this label rather than the constant name.
    return displayName;
  }

  @Override
  public String getDescription() {
    return description;
  }
}
