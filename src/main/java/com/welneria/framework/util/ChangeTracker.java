package com.welneria.framework.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Remembers whether any property of the objects it listens to has changed.
 */
public class ChangeTracker implements PropertyChangeListener {

  private boolean changed;

  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    changed = true;
  }

  public boolean hasChanged() {
    return changed;
  }
}
