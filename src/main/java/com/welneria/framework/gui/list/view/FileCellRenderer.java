/*
 * Renders each file entry with its system icon, after the owner maps the entry to its displayed
 * form. An entry whose canonical form does not exist, or cannot be resolved, gets the shared error
 * icon instead.
 */
package com.welneria.framework.gui.list.view;

import com.welneria.framework.gui.widgets.ListCellRendererBase;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JList;

class FileCellRenderer extends ListCellRendererBase {

    final FileListBase owner;

    FileCellRenderer(FileListBase alist) {
        owner = alist;
    }

    /**
     * shows the system icon of the file, or an error icon if the file does
     * not exist.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Only selected cells paint a background.
        setOpaque(isSelected);

        Icon icon;
        // Values may be a File or a path String; any other type fails the cast.
        File file = value instanceof File ? (File) value : new File((String) value);

        file = owner.toDisplayFile(file);

        File canonicalFile;

        try {
            canonicalFile = file.getCanonicalFile();

            if (!canonicalFile.exists()) {
                canonicalFile = null;
            }
        } catch (IOException e) {
            // A failure to resolve the path is treated like a missing file.
            canonicalFile = null;
        }
        if (canonicalFile != null) {
            icon = owner.fileSystemView.getSystemIcon(canonicalFile);
        } else {
            icon = FileListBase.errorIcon;
        }
        setIcon(icon);
        return this;
    }
}
