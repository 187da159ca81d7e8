// Stand-in for the installer runtime's InstallerContext (the runtime is a host that is not rebuilt):
// the installer variables and whether the installer runs unattended.
package com.install4j.api.context;

import java.util.HashMap;
import java.util.Map;

public class InstallerContext {

  private final Map<String, Object> variables = new HashMap<>();
  private final boolean unattended;

  public InstallerContext(boolean unattended) {
    this.unattended = unattended;
  }

  public void setVariable(String name, Object value) {
    variables.put(name, value);
  }

  public Object getVariable(String name) {
    return variables.get(name);
  }

  /**
   * True if the variable holds Boolean.TRUE or the string "true" (any case); false if it is unset.
   */
  public boolean getBooleanVariable(String name) {
    Object value = variables.get(name);
    return value instanceof Boolean ? (Boolean)value : value != null && Boolean.parseBoolean(value.toString());
  }

  public boolean isUnattended() {
    return unattended;
  }
}
