// Stand-in for the JIDE table header UI delegate (a JIDE class that jide-oss lacks): paints a
// table header for its UI.
package com.jidesoft.plaf;

import java.awt.Graphics;

import javax.swing.JComponent;

public interface TableHeaderUIDelegate {

  void paint(Graphics g, JComponent c);
}
