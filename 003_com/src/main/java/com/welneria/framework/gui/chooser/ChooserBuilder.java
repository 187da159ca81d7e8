package com.welneria.framework.gui.chooser;

import java.awt.Component;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;

/**
 * Sets up a file chooser and shows it; after show() returned true, iterating gives the selected
 * files.
 */
public abstract class ChooserBuilder implements Iterable<File> {

    private Component parent;
    private File file;
    private String title;
    private String approveText;
    private List<File> selectedFiles = Collections.emptyList();

    public ChooserBuilder parent(Component parent) {
        this.parent = parent;
        return this;
    }

    /**
     * The file selected at first; a directory is opened, a file is selected in its directory.
     */
    public ChooserBuilder file(File file) {
        this.file = file;
        return this;
    }

    public ChooserBuilder title(String title) {
        this.title = title;
        return this;
    }

    public ChooserBuilder approveText(String approveText) {
        this.approveText = approveText;
        return this;
    }

    protected abstract void configure(JFileChooser chooser);

    /**
     * Shows the chooser as a modal dialog; true if the user approved a selection.
     */
    public boolean show() {
        JFileChooser chooser = new JFileChooser();
        if (file != null) {
            if (file.isDirectory()) {
                chooser.setCurrentDirectory(file);
            } else {
                chooser.setSelectedFile(file);
            }
        }
        chooser.setDialogTitle(title);
        configure(chooser);
        if (chooser.showDialog(parent, approveText) != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        selectedFiles = chooser.isMultiSelectionEnabled() ? Arrays.asList(chooser.getSelectedFiles()) : Collections.singletonList(chooser.getSelectedFile());
        return true;
    }

    @Override
    public Iterator<File> iterator() {
        return selectedFiles.iterator();
    }
}
