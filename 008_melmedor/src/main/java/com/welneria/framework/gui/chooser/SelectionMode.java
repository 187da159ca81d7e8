package com.welneria.framework.gui.chooser;

/**
 * What a list of files asks its chooser for: files or directories.
 */
public enum SelectionMode {
  FILES,
  DIRECTORIES
}
