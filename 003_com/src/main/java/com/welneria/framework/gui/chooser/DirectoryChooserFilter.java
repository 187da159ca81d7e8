package com.welneria.framework.gui.chooser;

import javax.swing.JFileChooser;

/**
 * Chooser of one directory.
 */
public class DirectoryChooserFilter extends ChooserBuilder {

    public static DirectoryChooserFilter create() {
        return new DirectoryChooserFilter();
    }

    @Override
    protected void configure(JFileChooser chooser) {
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    }
}
