/*
 * Sortable Windows table header UI from JIDE whose default delegate is
 * BasicEditableTableHeaderUIDelegate. The delegate is created from the header and its renderer
 * pane when the default is requested.
 */
package com.welneria.framework.gui.laf;

import com.jidesoft.plaf.TableHeaderUIDelegate;
import com.jidesoft.plaf.basic.BasicEditableTableHeaderUIDelegate;
import com.jidesoft.plaf.windows.WindowsSortableTableHeaderUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class IntelliJEditableTableHeaderUI extends WindowsSortableTableHeaderUI {
    public static ComponentUI createUI(JComponent c) {
        return new IntelliJEditableTableHeaderUI();
    }

    protected TableHeaderUIDelegate createDefaultDelegate() {
        return new BasicEditableTableHeaderUIDelegate(header, rendererPane);
    }
}
