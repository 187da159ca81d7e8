/*
 * A JIDE Windows sortable table header UI that uses BasicCellStyleTableHeaderUIDelegate as its
 * default delegate. createUI gives each header its own instance.
 */
package com.welneria.framework.gui.laf;

import com.jidesoft.plaf.TableHeaderUIDelegate;
import com.jidesoft.plaf.basic.BasicCellStyleTableHeaderUIDelegate;
import com.jidesoft.plaf.windows.WindowsSortableTableHeaderUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Windows sortable table header UI whose default delegate paints cell-styled headers.
 */
public class IntelliJCellStyleTableHeaderUI extends WindowsSortableTableHeaderUI {
    public static ComponentUI createUI(JComponent c) {
        return new IntelliJCellStyleTableHeaderUI();
    }

    @Override
    protected TableHeaderUIDelegate createDefaultDelegate() {
        // Uses the header and rendererPane fields inherited from the base header UI.
        return new BasicCellStyleTableHeaderUIDelegate(header, rendererPane);
    }
}
