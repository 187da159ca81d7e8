// Stand-in for the IntelliJ Darcula menu item border (outside code no registry serves): empty
// space around a menu item.
package com.intellij.ide.ui.laf.darcula.ui;

import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;

public class DarculaMenuItemBorder extends EmptyBorder implements UIResource {

  public DarculaMenuItemBorder() {
    super(2, 2, 2, 2);
  }
}
