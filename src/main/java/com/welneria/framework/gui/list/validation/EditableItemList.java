package com.welneria.framework.gui.list.validation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A table of items, one row each, shown as text. Subclasses make the binding that edits an item.
 * Listeners of the property CHANGED_PROPERTY hear of every change of the items.
 */
public abstract class EditableItemList extends JPanel
{
    public static final String CHANGED_PROPERTY = "itemsChanged";

    private final Component ownerComponent;
    private final List items = new ArrayList();
    private final ItemTableModel model = new ItemTableModel();
    private final JTable table = new JTable(model);

    protected EditableItemList(Component ownerComponent)
    {
        super(new BorderLayout());
        this.ownerComponent = ownerComponent;
        table.setTableHeader(null);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public Component getOwnerComponent()
    {
        return ownerComponent;
    }

    public List getItems()
    {
        return items;
    }

    public void setItems(List newItems)
    {
        items.clear();
        items.addAll(newItems);
        model.fireTableDataChanged();
    }

    public JTable getItemComponent()
    {
        return table;
    }

    /**
     * Ends a running cell edit, so that its value reaches the item.
     */
    public void stopEditing()
    {
        if(table.isEditing())
            table.getCellEditor().stopCellEditing();
    }

    public void fireChanged()
    {
        model.fireTableDataChanged();
        firePropertyChange(CHANGED_PROPERTY, false, true);
    }

    void fireRowChanged(int row)
    {
        model.fireTableRowsUpdated(row, row);
    }

    protected abstract ItemBindingBase createEditor(Object obj);

    private class ItemTableModel extends AbstractTableModel
    {
        public int getRowCount()
        {
            return items.size();
        }

        public int getColumnCount()
        {
            return 1;
        }

        public Object getValueAt(int row, int column)
        {
            return items.get(row);
        }
    }
}
