/*
 * Browse action for a single file path: opens a chooser in the directory remembered for the
 * current config document, remembers the chosen file's directory and writes the path into the text
 * field.
 */
package com.melmedor.config.panel;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.chooser.ChooserFilter;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;

import java.io.File;

public abstract class FilePathPanel extends PathPanel {
    protected FilePathPanel(String label, String description) {
        super(label, description);
    }

    @Override
    protected void onBrowse() {
        ConfigDocument configDocument = getDialog().getConfigInfo().getDocument();
        File file = GuiUtil.chooseFile(this,
                MelmeDorApplication.getInstance().getLastDirectory(configDocument), getDialogTitle(), getFileFilter());
        if (file != null) {
            if (file.getParent() != null)
                MelmeDorApplication.getInstance().setLastDirectory(file.getParentFile(), configDocument);
            // When the application is not configured, the document converts the chosen file to a
            // relative path before it is shown.
            if (!MelmeDorApplication.getInstance().isConfigured()) {
                file = configDocument.makeRelative(file);
            }
            getTextField().setText(file.getPath());
        }
    }

    /**
     * Null passes no filter to the chooser; subclasses override this to limit the files offered.
     */
    protected ChooserFilter getFileFilter() {
        return null;
    }

}
