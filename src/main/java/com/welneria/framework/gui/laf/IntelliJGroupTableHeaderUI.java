/*
 * Extends the auto-filter header UI but supplies JIDE's group header delegate, built from the
 * header and renderer pane, as the default delegate.
 */
package com.welneria.framework.gui.laf;

import com.jidesoft.plaf.TableHeaderUIDelegate;
import com.jidesoft.plaf.basic.BasicGroupTableHeaderUIDelegate;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class IntelliJGroupTableHeaderUI extends IntelliJAutoFilterTableHeaderUI {
    public static ComponentUI createUI(JComponent c) {
        return new IntelliJGroupTableHeaderUI();
    }

    @Override
    protected TableHeaderUIDelegate createDefaultDelegate() {
        return new BasicGroupTableHeaderUIDelegate(header, rendererPane);
    }
}
