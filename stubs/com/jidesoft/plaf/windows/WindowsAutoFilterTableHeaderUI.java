// Stand-in for the JIDE Windows auto-filter table header UI (a JIDE class that jide-oss lacks):
// the sortable header UI with the auto-filter delegate.
package com.jidesoft.plaf.windows;

import com.jidesoft.plaf.TableHeaderUIDelegate;
import com.jidesoft.plaf.basic.BasicAutoFilterTableHeaderUIDelegate;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class WindowsAutoFilterTableHeaderUI extends WindowsSortableTableHeaderUI {

  public static ComponentUI createUI(JComponent c) {
    return new WindowsAutoFilterTableHeaderUI();
  }

  @Override
  protected TableHeaderUIDelegate createDefaultDelegate() {
    return new BasicAutoFilterTableHeaderUIDelegate(header, rendererPane);
  }
}
