/*
 * Path panel whose browse action opens a chooser limited to the subclass's extensions and
 * description, starting in the directory remembered for the config document. The chosen path goes
 * into the text field as returned, and its parent directory becomes the remembered directory.
 */
package com.melmedor.config.panel;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.chooser.FileChooser;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;

import java.io.File;

public abstract class PathListPanel extends PathPanel {

    /**
     * Begins with a space so it can be appended directly to another description.
     */
    protected static final String PATH_HELP = " The last path component can include a * as a placeholder for a frequently changing version number. This is not a wildcard for processing multiple matching paths.";
    /**
     * Extensions are given without the leading dot.
     */
    protected static final String[] JAR_EXTENSIONS = new String[]{"jar", "zip"};
    protected static final String[] ALL_PATTERNS = new String[]{"*"};
    protected static final String ALL_FILES_LABEL = "All files";


    protected PathListPanel(String label, String description) {
        super(label, description);
    }

    protected abstract String[] getExtensions();

    protected abstract String getDescription();

    @Override
    protected void onBrowse() {
        ConfigDocument configDocument = getDialog().getConfigInfo().getDocument();
        File file = GuiUtil.chooseFileWithExtensions(this,
                MelmeDorApplication.getInstance().getLastDirectory(configDocument), getDialogTitle(),
                getExtensions(), getDescription(), getFileChooser());
        if (file != null) {
            getTextField().setText(file.getPath());
            if (file.getParent() != null) {
                MelmeDorApplication.getInstance().setLastDirectory(file.getParentFile(), configDocument);
            }
        }
    }

    /**
     * Null passes no custom chooser to chooseFileWithExtensions; subclasses may supply one.
     */
    protected FileChooser getFileChooser() {
        return null;
    }

}
