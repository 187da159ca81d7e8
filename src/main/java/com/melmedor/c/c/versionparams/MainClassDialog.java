/*
 * Lets the user pick a main class from the candidates supplied by a SelectionSource, under a fixed
 * title and list label. allowsEmpty() returning false requires a selection, and verifyEntries()
 * shows a warning and returns false when the list model holds no candidates.
 */
package com.melmedor.c.c.versionparams;

import com.welneria.framework.select.SelectionModel;
import com.welneria.framework.select.SelectionSource;
import com.welneria.framework.select.SelectionDialog;
import com.welneria.framework.select.SelectionResult;
import com.melmedor.GuiHelper;

import java.awt.Window;

import javax.swing.JOptionPane;

/**
 * Main class picker that needs a selection; with no candidates it stops before showing.
 */
public class MainClassDialog extends SelectionDialog {
    private SelectionModel classListModel = new SelectionModel();

    public MainClassDialog(Window parent) {
        super(parent);
        // loadSettings() runs once per instance, before any call to showDialog.
        loadSettings();
    }

    @Override
    protected boolean allowsEmpty() {
        return false;
    }

    public SelectionResult showDialog(SelectionSource classSource) {
        // The same classListModel is reused on every call made on this instance.
        return showSelection(classSource, classListModel, "Select Main Class", "Public Classes with a Main Method:", true);
    }

    @Override
    protected boolean verifyEntries() {
        if (getListModel().getSize() == 0) {
            GuiHelper.showMessage(getDialogWindow(), "No public main class could be found in your classpath.", null, JOptionPane.WARNING_MESSAGE);
            return false;
        } else {
            return true;
        }
    }
}
