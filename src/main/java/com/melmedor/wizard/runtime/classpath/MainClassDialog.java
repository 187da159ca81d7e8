/*
 * Selection dialog for picking a main class from a list of public classes that have a main method.
 * create picks a constructor from the parent window's type. Each constructor makes a fresh
 * SelectionModel and then sets the storage key, which also loads the saved settings.
 * chooseMainClass shows the list for a given source. verifyEntries shows a warning and refuses to
 * continue when that list is empty.
 */
package com.melmedor.wizard.runtime.classpath;

import com.welneria.framework.select.SelectionModel;
import com.welneria.framework.select.SelectionSource;
import com.welneria.framework.select.SelectionResult;
import com.welneria.framework.select.SelectionDialog;
import com.welneria.framework.gui.FrameworkDialog;
import com.welneria.framework.gui.FrameworkFrame;
import com.melmedor.GuiHelper;

import java.awt.Window;

import javax.swing.JOptionPane;

public class MainClassDialog extends SelectionDialog {
    private static final String mainClassKey = "mainClass";

    /**
     * This model is created once per dialog and passed to every chooseMainClass call.
     */
    private SelectionModel classListModel;
    private String storageKey;

    /**
     * Any parent that is not a FrameworkDialog is cast to FrameworkFrame, which throws for other window
     * types.
     */
    public static MainClassDialog create(Window parent, String keyPrefix) {
        if (parent instanceof FrameworkDialog) {
            return new MainClassDialog((FrameworkDialog) parent, keyPrefix);
        } else {
            return new MainClassDialog((FrameworkFrame) parent, keyPrefix);
        }
    }

    public MainClassDialog(FrameworkDialog parent, String keyPrefix) {
        super(parent);
        classListModel = new SelectionModel();
        setKeyPrefix(keyPrefix);
    }

    public MainClassDialog(FrameworkFrame parent, String keyPrefix) {
        super(parent);
        classListModel = new SelectionModel();
        setKeyPrefix(keyPrefix);
    }

    @Override
    protected boolean allowsEmpty() {
        // Returning false means the dialog does not accept an empty selection.
        return false;
    }

    @Override
    protected String getStorageKey() {
        return storageKey;
    }

    public SelectionResult chooseMainClass(SelectionSource classSearchContext) {
        return showSelection(classSearchContext, classListModel,
                "Select Main Class", "Public Classes with a Main Method:", true);
    }

    @Override
    protected boolean verifyEntries() {
        // An empty list shows a warning and returns false, so the dialog does not go on with
        // nothing to choose.
        if (getListModel().getSize() == 0) {
            GuiHelper.showMessage(getDialogWindow(), "No public main class could be found in your classpath.", null, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    private void setKeyPrefix(String keyPrefix) {
        // Prefix plus "mainClass". It is set before loadSettings because getStorageKey returns this value.
        storageKey = keyPrefix + mainClassKey;
        loadSettings();
    }
}
