package com.welneria.framework.gui.chooser;

import com.welneria.framework.gui.ChooserFileFilter;

import javax.swing.JFileChooser;

/**
 * Chooser of files to open or save.
 */
public class FileChooserBuilder extends ChooserBuilder {

    private ChooserType type = ChooserType.OPEN;
    private boolean multiSelection;
    private ChooserFileFilter filter;

    public static FileChooserBuilder create() {
        return new FileChooserBuilder();
    }

    public FileChooserBuilder type(ChooserType type) {
        this.type = type;
        return this;
    }

    public FileChooserBuilder multiSelection(boolean multiSelection) {
        this.multiSelection = multiSelection;
        return this;
    }

    /**
     * With a filter, the chooser shows only the files it accepts (and directories to go through).
     */
    public FileChooserBuilder filter(ChooserFileFilter filter) {
        this.filter = filter;
        return this;
    }

    @Override
    protected void configure(JFileChooser chooser) {
        chooser.setDialogType(type == ChooserType.SAVE ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
        chooser.setMultiSelectionEnabled(multiSelection);
        if (filter != null) {
            chooser.setFileFilter(filter);
        }
    }
}
