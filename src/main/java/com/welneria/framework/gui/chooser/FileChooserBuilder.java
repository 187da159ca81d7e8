package com.welneria.framework.gui.chooser;

import javax.swing.filechooser.FileFilter;

/**
 * Chooser of files to open or save: the kit's {@link FileChooser}.
 */
public interface FileChooserBuilder extends ChooserBuilder {

    static FileChooserBuilder create() {
        return FileChooser.create();
    }

    FileChooserBuilder type(ChooserType type);

    FileChooserBuilder multiSelection(boolean multiSelection);

    /**
     * With a filter, the chooser shows only the files it accepts (and directories to go through).
     */
    FileChooserBuilder filter(FileFilter filter);
}
