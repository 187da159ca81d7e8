/*
 * Scrolls the list back to its top-left corner by revealing an empty rectangle at the origin.
 */
package com.welneria.framework.gui.list.view;

class ScrollToOriginTask
        implements Runnable {

    final SwingListBase list;

    ScrollToOriginTask(SwingListBase alist) {
        list = alist;
    }

    public void run() {
        list.list.scrollRectToVisible(SwingListBase.EMPTY_RECT);
    }
}
