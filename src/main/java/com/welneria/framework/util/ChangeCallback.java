package com.welneria.framework.util;

/**
 * Told when something it watches has been changed, for example an entry edited in a dialog.
 */
public interface ChangeCallback {

  void fireChanged();
}
