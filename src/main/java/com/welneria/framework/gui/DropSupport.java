package com.welneria.framework.gui;

import com.welneria.framework.gui.list.view.SwingListBase;

import java.awt.GraphicsEnvironment;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

/**
 * Makes components take drops.
 */
public class DropSupport {

    /**
     * Lets the list's view take drops of the given actions (DnDConstants), handled by the listener.
     * Without a display there is nothing to drop, and nothing is installed; nor where the list
     * supports no drops.
     */
    public static void install(int actions, SwingListBase list, DropTargetListener listener) {
        if (!GraphicsEnvironment.isHeadless() && list.supportsDrop()) {
            new DropTarget(list.getEditorComponent(), actions, listener, true);
        }
    }
}
