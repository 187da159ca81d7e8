package com.melmedor.c.c.versionparams;

import com.welneria.framework.dialogs.ClassChooser;
import com.welneria.framework.dialogs.OverlayGlassPane;
import com.welneria.framework.dialogs.SelectionDialog;
import com.welneria.framework.dialogs.SelectionResult;
import com.melmedor.GuiHelper;

import java.awt.Window;

/**
 * Main class picker whose cancel is disabled; it relies on the list check below to stop early.
 */
public class MainClassDialog extends SelectionDialog {
    private ClassChooser chooser = new ClassChooser();

    public MainClassDialog(Window parent) {
        super(parent);
        setupDialog();
    }

    @Override
    protected boolean allowsCancel() {
        return false;
    }

    public SelectionResult showDialog(OverlayGlassPane overlayGlassPane) {
        return select(overlayGlassPane, chooser, "Select Main Class", "Public Classes with a Main Method:", true);
    }

    @Override
    protected boolean hasMainClasses() {
        // With no candidates, the user is told why and selection does not go ahead.
        if (getListModel().getSize() == 0) {
            GuiHelper.showMessage(getDialogParent(), "No public main class could be found in your classpath.", null, 2);
            return false;
        } else {
            return true;
        }
    }
}
