package com.welneria.framework.gui.widgets;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * List of the framework's list editors.
 */
public class ExtendedList extends JList implements Committable {

    public ExtendedList(ListModel model) {
        super(model);
    }

    /**
     * A list has no input of its own to write back, so there is nothing to do.
     */
    @Override
    public void commit() {
    }
}
