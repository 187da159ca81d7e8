package com.welneria.framework.gui;

import javax.swing.filechooser.FileFilter;

/**
 * The filter of a file chooser: which files it shows, and the description it gives them.
 */
public abstract class ChooserFileFilter extends FileFilter {
}
