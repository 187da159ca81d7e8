// Stand-in for the installer runtime's script base class (the runtime is a host that is not rebuilt):
// a generated condition script extends it and the runtime evaluates it.
package com.install4j.runtime.installer.helper;

import java.io.Serializable;

public abstract class Script implements Serializable {

  protected abstract Object evaluate(Object[] args) throws Exception;

  /**
   * The runtime's side: evaluates a script created with its no-argument constructor;
   * the arguments hold the installer context first and then the action.
   */
  public static Object evaluate(Script script, Object[] args) throws Exception {
    return script.evaluate(args);
  }
}
