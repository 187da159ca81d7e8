package com.welneria.framework.gui.chooser;

import java.awt.Component;
import java.io.File;

/**
 * Sets up a file chooser and shows it; after show() returned true, iterating gives the selected
 * files. The kit's choosers ({@link ChooserFilter} and its subclasses) are the implementation.
 */
public interface ChooserBuilder extends Iterable<File> {

    ChooserBuilder parent(Component parent);

    /**
     * The file selected at first; a directory is opened, a file is selected in its directory.
     */
    ChooserBuilder file(File file);

    ChooserBuilder title(String title);

    ChooserBuilder approveText(String approveText);

    /**
     * Shows the chooser as a modal dialog; true if the user approved a selection.
     */
    boolean show();
}
