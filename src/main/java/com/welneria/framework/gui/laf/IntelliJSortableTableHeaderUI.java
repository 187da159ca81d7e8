package com.welneria.framework.gui.laf;

import com.jidesoft.plaf.windows.WindowsSortableTableHeaderUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Windows sortable table header UI with its own default delegate, registered for IntelliJ look and
 * feels.
 */
public class IntelliJSortableTableHeaderUI extends WindowsSortableTableHeaderUI {
    public static ComponentUI createUI(JComponent c) {
        return new IntelliJSortableTableHeaderUI();
    }
}
