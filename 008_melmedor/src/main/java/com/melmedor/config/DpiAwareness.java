package com.melmedor.config;

import com.welneria.framework.util.XMLEnum;

/**
 * The DPI awareness the executable's manifest declares.
 */
public enum DpiAwareness implements XMLEnum {
  UNAWARE("unaware", "Not DPI aware"),
  SYSTEM("system", "System DPI aware"),
  PER_MONITOR("perMonitor", "Per-monitor DPI aware"),
  PER_MONITOR_V2("perMonitorV2", "Per-monitor DPI aware, version 2");

  private final String xmlValue;
  private final String displayName;

  DpiAwareness(String xmlValue, String displayName) {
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
