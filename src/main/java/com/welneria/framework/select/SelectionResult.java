/*
 * Wraps the name picked in a selection dialog so it can be passed on as a main-class entry;
 * getClassName and toString both return that name.
 */
package com.welneria.framework.select;

import com.welneria.framework.classpath.MainClassEntry;

/**
 * The class chosen in a {@link SelectionDialog}.
 */
public final class SelectionResult implements MainClassEntry {

  private final String className;

  public SelectionResult(String className) {
    this.className = className;
  }

  @Override
  public String getClassName() {
    return className;
  }

  @Override
  public String toString() {
    return className;
  }
}
