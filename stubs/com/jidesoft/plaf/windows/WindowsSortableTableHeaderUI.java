// Stand-in for the JIDE Windows sortable table header UI (a JIDE class that jide-oss lacks): the
// basic table header UI, painting through a delegate that subclasses choose.
package com.jidesoft.plaf.windows;

import com.jidesoft.plaf.TableHeaderUIDelegate;
import com.jidesoft.plaf.basic.BasicTableHeaderUIDelegate;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

public class WindowsSortableTableHeaderUI extends BasicTableHeaderUI {

  private TableHeaderUIDelegate delegate;

  public static ComponentUI createUI(JComponent c) {
    return new WindowsSortableTableHeaderUI();
  }

  @Override
  public void installUI(JComponent c) {
    super.installUI(c);
    delegate = createDefaultDelegate();
  }

  protected TableHeaderUIDelegate createDefaultDelegate() {
    return new BasicTableHeaderUIDelegate(header, rendererPane);
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    delegate.paint(g, c);
  }
}
