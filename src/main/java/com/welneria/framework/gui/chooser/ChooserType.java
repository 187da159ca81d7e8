package com.welneria.framework.gui.chooser;

/**
 * Whether a chooser opens existing files or names a file to save.
 */
public enum ChooserType {
    OPEN,
    SAVE
}
