/*
 * Validates every item of an editable list in order and stops at the first invalid one. For that
 * item it selects and focuses the row, gives the result detail to a new editor for the item, and
 * shows the result message as a warning. Subclasses supply the editor and may react in onInvalid.
 */
package com.welneria.framework.gui.list.validation;

import com.welneria.framework.FrameworkSetup;
import com.welneria.framework.core.ValidatedBean;
import com.welneria.framework.core.ValidationResult;

import java.awt.Component;
import java.util.List;

import javax.swing.JOptionPane;

public abstract class ListValidator extends EditableItemList
{
    public ListValidator(Component component)
    {
        super(component);
    }

    public boolean validateItems()
    {
        stopEditing();
        for(ValidatedBean item : (List<ValidatedBean>) getItems())
        {
            ValidationResult result = item.validate();
            if(!result.isValid())
            {
                onInvalid();
                getItemComponent().requestFocus();
                // indexOf finds the first equal item, so with duplicate items the selected row may
                // be an earlier copy.
                int row = getItems().indexOf(item);
                getItemComponent().getSelectionModel().setSelectionInterval(row, row);
                createEditor(item).handleText(result.getDetail());
                FrameworkSetup.getProvider().showMessage(this, result.getMessage(), null, JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }

        return true;
    }

    protected void onInvalid()
    {
    }

    protected abstract ItemBinding createEditor(ValidatedBean item);

    @Override
    protected ItemBindingBase createEditor(Object obj)
    {
        return createEditor((ValidatedBean)obj);
    }
}
