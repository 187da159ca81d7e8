package com.melmedor.wizard.runtime.classpath;

import com.welneria.framework.classes.ClassNameListModel;
import com.welneria.framework.classes.ClassSearchContext;
import com.welneria.framework.classes.ClassSelection;
import com.welneria.framework.classes.ListChooserDialog;
import com.welneria.framework.gui.DialogOwner;
import com.welneria.framework.gui.FrameOwner;
import com.melmedor.MelmeDorGui;

import java.awt.Window;

/**
 * Single-selection chooser that lists public classes with a main method.
 */
public class MainClassDialog extends ListChooserDialog {
    private static final String mainClassKey = "mainClass";

    private ClassNameListModel classListModel;
    private String titleKey;

    /**
     * Any parent that is not a DialogOwner is cast to FrameOwner, which throws for other window
     * types.
     */
    public static MainClassDialog create(Window parent, String keyPrefix) {
        if (parent instanceof DialogOwner) {
            return new MainClassDialog((DialogOwner) parent, keyPrefix);
        } else {
            return new MainClassDialog((FrameOwner) parent, keyPrefix);
        }
    }

    public MainClassDialog(DialogOwner parent, String keyPrefix) {
        super(parent);
        classListModel = new ClassNameListModel();
        setKeyPrefix(keyPrefix);
    }

    public MainClassDialog(FrameOwner parent, String keyPrefix) {
        super(parent);
        classListModel = new ClassNameListModel();
        setKeyPrefix(keyPrefix);
    }

    @Override
    protected boolean isMultiSelect() {
        return false;
    }

    @Override
    protected String getKey() {
        return titleKey;
    }

    public ClassSelection chooseMainClass(ClassSearchContext classSearchContext) {
        return chooseClass(classSearchContext, classListModel,
                "Select Main Class", "Public Classes with a Main Method:", true);
    }

    @Override
    protected boolean validateSelection() {
        // An empty result list cannot be confirmed. A message is shown instead of returning an
        // empty selection.
        if (getList().getSize() == 0) {
            MelmeDorGui.showMessage(getParentWindow(), "No public main class could be found in your classpath.", null, 2);
            return false;
        }
        return true;
    }

    private void setKeyPrefix(String keyPrefix) {
        // Prefix plus "mainClass". It is set before rebuild because getKey returns this value.
        titleKey = keyPrefix + mainClassKey;
        rebuild();
    }
}
