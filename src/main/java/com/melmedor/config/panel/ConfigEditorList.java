/*
 * List view whose add and edit actions go through a config editor dialog that is created only when
 * first needed. addNew shows the dialog for a new entry; when a config comes back and accept
 * allows it, a copy from copyConfig is added, the buttons are updated and listeners are notified.
 * editSelected edits the selected item in place, with the list itself as the change callback, then
 * repaints.
 */
package com.melmedor.config.panel;

import com.welneria.framework.gui.list.view.SwingListBase;
import com.melmedor.config.ConfigElement;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public abstract class ConfigEditorList<E extends ConfigElement> extends SwingListBase {
    private ConfigEditorDialog dialog;

    protected ConfigEditorList(Component component) {
        super(component);
    }

    protected abstract ConfigEditorDialog createDialog();

    protected ConfigEditorDialog getDialog() {
        Window window = SwingUtilities.getWindowAncestor(getComponent());
        // A cached dialog whose owner differs from the component's current window is disposed, and
        // a new one is created for that window.
        if (dialog != null && dialog.getOwnerWindow() != window) {
            dialog.dispose();
            dialog = null;
        }
        if (dialog == null)
            dialog = createDialog();
        return dialog;
    }

    @Override
    public void addNew() {
        ConfigElement config = getDialog().showNew();
        if (config != null) {
            if (accept(config)) {
                // The copy, not the dialog's own object, goes into the list.
                addItem(copyConfig(config));
                updateButtons();
                fireChanged();
            }
        }
    }

    protected abstract E copyConfig(ConfigElement config);

    protected boolean accept(ConfigElement config) {
        return true;
    }

    @Override
    protected boolean isEditSupported() {
        return true;
    }

    @Override
    protected void editSelected() {
        // Nothing is edited when no single item is returned.
        E config = (E) getSingleSelectedItem();
        if (config == null)
            return;
        getDialog().edit(config, this);
        repaint();
    }
}
