/*
 * Table header UI that keeps the IntelliJ editable header behavior but makes JIDE's auto-filter
 * delegate the default. The delegate is built from the header and its renderer pane.
 */
package com.welneria.framework.gui.laf;

import com.jidesoft.plaf.TableHeaderUIDelegate;
import com.jidesoft.plaf.basic.BasicAutoFilterTableHeaderUIDelegate;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class IntelliJAutoFilterTableHeaderUI extends IntelliJEditableTableHeaderUI {
    public static ComponentUI createUI(JComponent c) {
        return new IntelliJAutoFilterTableHeaderUI();
    }

    @Override
    protected TableHeaderUIDelegate createDefaultDelegate() {
        return new BasicAutoFilterTableHeaderUIDelegate(header, rendererPane);
    }
}
