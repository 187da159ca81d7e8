package com.welneria.framework.gui.chooser;

/**
 * Whether a file chooser opens an existing file or names a file to save.
 */
public enum FileChooserMode {
  OPEN,
  SAVE
}
