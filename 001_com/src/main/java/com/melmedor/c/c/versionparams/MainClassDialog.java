package com.melmedor.c.c.versionparams;

import com.welneria.framework.select.SelectionModel;
import com.welneria.framework.select.SelectionSource;
import com.welneria.framework.select.SelectionDialog;
import com.welneria.framework.select.SelectionResult;
import com.melmedor.GuiHelper;

import java.awt.Window;

/**
 * Main class picker whose cancel is disabled; it relies on the list check below to stop early.
 */
public class MainClassDialog extends SelectionDialog {
    private SelectionModel chooser = new SelectionModel();

    public MainClassDialog(Window parent) {
        super(parent);
        loadSettings();
    }

    @Override
    protected boolean allowsEmpty() {
        return false;
    }

    public SelectionResult showDialog(SelectionSource overlayGlassPane) {
        return showSelection(overlayGlassPane, chooser, "Select Main Class", "Public Classes with a Main Method:", true);
    }

    @Override
    protected boolean verifyEntries() {
        // With no candidates, the user is told why and selection does not go ahead.
        if (getListModel().getSize() == 0) {
            GuiHelper.showMessage(getDialogWindow(), "No public main class could be found in your classpath.", null, 2);
            return false;
        } else {
            return true;
        }
    }
}
