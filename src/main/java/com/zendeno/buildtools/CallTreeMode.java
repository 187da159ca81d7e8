package com.zendeno.buildtools;

/**
 * How the agent records call trees, given to it as the "callTreeMode" option.
 */
public enum CallTreeMode {
  SAMPLING("sampling"),
  INSTRUMENTATION("instrumentation");

  private final String agentOptionValue;

  CallTreeMode(String agentOptionValue) {
    this.agentOptionValue = agentOptionValue;
  }

  public String getAgentOptionValue() {
    return agentOptionValue;
  }

  /**
   * Returns null for null, the mode whose option value equals the trimmed value ignoring case, or
   * throws naming the attribute.
   */
  public static CallTreeMode parse(String value, String attrName) throws InvalidConfigException {
    if (value == null) {
      return null;
    }
    StringBuilder allowed = new StringBuilder();
    for (CallTreeMode mode : values()) {
      if (mode.agentOptionValue.equalsIgnoreCase(value.trim())) {
        return mode;
      }
      allowed.append(allowed.length() > 0 ? ", " : "").append(mode.agentOptionValue);
    }
    throw new InvalidConfigException(
        "invalid value for " + attrName + ": " + value + ". Use one of " + allowed + ".");
  }
}
