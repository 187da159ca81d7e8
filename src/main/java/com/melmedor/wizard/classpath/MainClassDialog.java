/*
 * Lets the user pick a main class from the public classes with a main method found on a class
 * path, using the framework's selection dialog. Its settings are saved under a key made from a
 * caller-supplied prefix plus "mainClass". The key is set and the settings loaded in the
 * constructor, before chooseMainClass is called. An empty list of found classes is refused with a
 * warning.
 */
package com.melmedor.wizard.classpath;

import com.welneria.framework.gui.FrameworkDialog;
import com.welneria.framework.gui.FrameworkFrame;
import com.welneria.framework.select.SelectionDialog;
import com.welneria.framework.select.SelectionModel;
import com.welneria.framework.select.SelectionResult;
import com.welneria.framework.select.SelectionSource;
import com.melmedor.GuiBootstrap;

import java.awt.Window;

import javax.swing.JOptionPane;

public class MainClassDialog extends SelectionDialog {
    private final static String mainClassKey = "mainClass";
    /**
     * The same model is reused by each chooseMainClass call on this dialog.
     */
    private SelectionModel classList = new SelectionModel();

    private String storageKey;

    /**
     * Any owner that is not a FrameworkDialog is cast to FrameworkFrame.
     */
    public static MainClassDialog create(Window owner, String keyPrefix) {
        if (owner instanceof FrameworkDialog)
            return new MainClassDialog((FrameworkDialog)owner, keyPrefix);
        else
            return new MainClassDialog((FrameworkFrame)owner, keyPrefix);
    }

    public MainClassDialog(FrameworkDialog parent, String keyPrefix) {
        super(parent);
        initStorageKey(keyPrefix);
    }

    public MainClassDialog(FrameworkFrame parent, String keyPrefix) {
        super(parent);
        initStorageKey(keyPrefix);
    }

    @Override
    protected boolean allowsEmpty() {
        return false;
    }

    @Override
    protected String getStorageKey() {
        return storageKey;
    }

    public SelectionResult chooseMainClass(SelectionSource classPath) {
        return showSelection(classPath, classList,
            "Select Main Class", "Public Classes with a Main Method:", true);
    }

    /**
     * With no entries a warning is shown and false is returned.
     */
    @Override
    protected boolean verifyEntries() {
        if (getListModel().getSize() == 0) {
            GuiBootstrap.showMessage(getDialogWindow(),
                "No public main class could be found in your classpath.",
                null, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * The key must be set before loadSettings, which reads it through getStorageKey. For example,
     * a prefix of "java." gives the key "java.mainClass".
     */
    private void initStorageKey(String keyPrefix) {
        storageKey = keyPrefix + mainClassKey;
        loadSettings();
    }
}
