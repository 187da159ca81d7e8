package com.welneria.framework.gui.list.validation;

/**
 * Binds one item of an EditableItemList to the controls that edit it.
 */
public abstract class ItemBindingBase
{
    private final EditableItemList owner;
    private Object item;

    protected ItemBindingBase(EditableItemList owner)
    {
        this.owner = owner;
    }

    public EditableItemList getOwner()
    {
        return owner;
    }

    public Object getItem()
    {
        return item;
    }

    public void setItem(Object item)
    {
        this.item = item;
    }

    /**
     * Shows the bound item's current values: its row in the owner's table is repainted.
     */
    public void refresh()
    {
        int row = owner.getItems().indexOf(item);
        if(row >= 0)
            owner.fireRowChanged(row);
    }
}
