package com.welneria.framework.gui.chooser;

/**
 * Chooser of one directory: the kit's {@link DirectoryChooser}.
 */
public interface DirectoryChooserFilter extends ChooserBuilder {

    static DirectoryChooserFilter create() {
        return DirectoryChooser.create();
    }
}
