/*
 * Tracks edits to one ValidatedBean shown in an editable list. setItem moves this listener from
 * the previous bean to the new one and clears the change flag, propertyChange sets the flag, and
 * refresh reports a set flag to the owner through fireChanged.
 */
package com.welneria.framework.gui.list.validation;

import com.welneria.framework.core.ValidatedBean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ItemBinding extends ItemBindingBase
    implements PropertyChangeListener
{
    public ItemBinding(EditableItemList owner)
    {
        super(owner);
    }

    public void handleText(String text)
    {
    }

    public void setItem(ValidatedBean item)
    {
        ValidatedBean previous = (ValidatedBean)getItem();
        if(previous != null)
            previous.removePropertyChangeListener(this);
        super.setItem(item);
        if(item != null)
            item.addPropertyChangeListener(this);
        changed = false;
    }

    @Override
    public void refresh()
    {
        super.refresh();
        if(changed)
            getOwner().fireChanged();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Events from a bean that is no longer bound are ignored, so a replaced bean cannot mark
        // this row changed.
        if(evt.getSource() == getItem())
            changed = true;
    }

    @Override
    public void setItem(Object obj)
    {
        setItem((ValidatedBean)obj);
    }

    private boolean changed;
}
