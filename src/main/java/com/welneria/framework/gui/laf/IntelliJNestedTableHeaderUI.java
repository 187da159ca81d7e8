/*
 * JIDE auto-filter Windows table header UI whose default delegate is replaced by
 * BasicNestedTableHeaderUIDelegate. The delegate is constructed from the header and its renderer
 * pane.
 */
package com.welneria.framework.gui.laf;

import com.jidesoft.plaf.TableHeaderUIDelegate;
import com.jidesoft.plaf.basic.BasicNestedTableHeaderUIDelegate;
import com.jidesoft.plaf.windows.WindowsAutoFilterTableHeaderUI;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class IntelliJNestedTableHeaderUI extends WindowsAutoFilterTableHeaderUI {
    public static ComponentUI createUI(JComponent c) {
        return new IntelliJNestedTableHeaderUI();
    }

    protected TableHeaderUIDelegate createDefaultDelegate() {
        return new BasicNestedTableHeaderUIDelegate(header, rendererPane);
    }
}
