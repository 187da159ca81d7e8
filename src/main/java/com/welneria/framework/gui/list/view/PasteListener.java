/*
 * Attached to the paste button by installListeners. Each click tries to add the clipboard paths
 * and ignores whether any were added.
 */
package com.welneria.framework.gui.list.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteListener implements ActionListener {

    final FileListBase owner;

    PasteListener(FileListBase alist) {
        owner = alist;
    }

    /**
     * passes on work to pasteFromClipboard method
     */
    public void actionPerformed(ActionEvent aEvent) {
        owner.pasteFromClipboard();
    }
}
