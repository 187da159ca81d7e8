package com.welneria.framework.gui;

import java.awt.Rectangle;
import java.awt.Window;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;

/**
 * The modal window of framework dialogs. It also keeps, for the running session, the bounds a
 * dialog was last closed with under its storage key, so the next dialog of that kind opens the
 * same way.
 */
public class FrameworkDialog extends JDialog {

  private static final Map<String, Rectangle> storedBounds = new HashMap<>();

  public FrameworkDialog(Window owner) {
    super(owner, ModalityType.APPLICATION_MODAL);
  }

  /**
   * A copy of the bounds stored under the key, or null; a null key has no bounds.
   */
  public static Rectangle getStoredBounds(String key) {
    Rectangle bounds = key == null ? null : storedBounds.get(key);
    return bounds == null ? null : new Rectangle(bounds);
  }

  /**
   * Stores this dialog's current bounds under the key; a null key stores nothing.
   */
  public void storeBounds(String key) {
    if (key != null) {
      storedBounds.put(key, getBounds());
    }
  }
}
