package com.welneria.framework.gui.list.view;

import javax.swing.DefaultListModel;

public class IndexedListModel extends DefaultListModel
{
    public IndexedListModel()
    {
    }

    /**
     * Tells listeners that the single row at index changed, so it is repainted without rebuilding
     * the model.
     */
    public void fireChanged(int index)
    {
        fireContentsChanged(this, index, index);
    }
}
