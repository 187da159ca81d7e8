/*
 * Accepts files dragged onto a list view and merges them into its paths. dragEnter rejects a drag
 * early unless the list is a file list and the data is a Java file list. drop checks the same
 * conditions again on its own, then appends each new path. It then writes the paths back and fires
 * the list's change.
 */
package com.welneria.framework.gui.widgets;

import com.welneria.framework.gui.list.view.FileListBase;
import com.welneria.framework.gui.list.view.SwingListBase;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.List;

/**
 * Takes files dropped on a file list: each file not yet in the list is appended. Lists of other
 * items take no drops.
 */
public class ListDropTarget extends DropTargetAdapter {

    private final SwingListBase list;

    public ListDropTarget(SwingListBase list) {
        this.list = list;
    }

    @Override
    public void dragEnter(DropTargetDragEvent event) {
        if (!(list instanceof FileListBase) || !event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            event.rejectDrag();
        }
    }

    @Override
    public void drop(DropTargetDropEvent event) {
        if (!(list instanceof FileListBase) || !event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            event.rejectDrop();
            return;
        }
        event.acceptDrop(DnDConstants.ACTION_COPY);
        try {
            FileListBase fileList = (FileListBase) list;
            // A dropped file is skipped when its File.getPath string is already in the list. The
            // list grows as files are added, so a path dropped twice, or given twice in one drop,
            // ends up in it once.
            List<String> paths = fileList.getPaths();
            for (File file : (List<File>) event.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)) {
                if (!paths.contains(file.getPath())) {
                    paths.add(file.getPath());
                }
            }
            // The merged paths are written back before fireChanged is called.
            fileList.setPaths(paths);
            list.fireChanged();
            event.dropComplete(true);
        } catch (Exception e) {
            event.dropComplete(false);
        }
    }
}
