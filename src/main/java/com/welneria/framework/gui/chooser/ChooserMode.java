package com.welneria.framework.gui.chooser;

/**
 * What a chooser selects.
 */
public enum ChooserMode {
    FILES,
    DIRECTORIES,
    FILES_AND_DIRECTORIES
}
