/*
 * Calls activateSelection for a double click that lands on a row; indexAt gives -1 outside every
 * cell's bounds, so those clicks do nothing.
 */
package com.welneria.framework.gui.list.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DoubleClickHandler extends MouseAdapter {

    final SwingListBase list;

    DoubleClickHandler(SwingListBase alist) {
        list = alist;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            java.awt.Point p = e.getPoint();
            if (list.indexAt(p) >= 0) {
                list.activateSelection();
            }
        }
    }
}
