/*
 * Lists the DPI awareness choices, each with the value stored in project files, a display name
 * that toString returns and a description. getXMLEnums gives ConfigElement.readEnum the constants
 * to match stored text against.
 */
package com.melmedor.config;

import com.welneria.framework.util.HasDescription;
import com.welneria.framework.util.XMLEnum;

/**
 * The DPI awareness the executable's manifest declares.
 */
public enum DpiAwareness implements XMLEnum, HasDescription {
  /**
   * Declaration order is the order values() and so getXMLEnums return.
   */
  UNAWARE("unaware", "Not DPI aware",
      "Windows scales the launcher's windows up on screens with a high DPI setting."),
  SYSTEM("system", "System DPI aware",
      "The launcher scales itself to the DPI of the primary screen. Windows scales it on other screens."),
  PER_MONITOR("perMonitor", "Per-monitor DPI aware",
      "The launcher scales itself to the DPI of each screen it is shown on."),
  PER_MONITOR_V2("perMonitorV2", "Per-monitor DPI aware, version 2",
      "As per-monitor, with the improved scaling of Windows 10 version 1703 and later.");

  /**
   * Must stay unique and unchanged: readEnum matches stored text against it and throws
   * IllegalArgumentException for text no constant has.
   */
  private final String xmlValue;
  private final String displayName;
  private final String description;

  DpiAwareness(String xmlValue, String displayName, String description) {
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
    return values();
  }

  /**
   * Components that render the constant with toString show the display name, not the constant
   * name.
   */
  @Override
  public String toString() {
    return displayName;
  }

  @Override
  public String getDescription() {
    return description;
  }
}
