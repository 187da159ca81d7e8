package com.welneria.framework.gui;

import javax.swing.JPanel;

/**
 * A transparent panel for grouping the content of a dialog or page, usually under a titled
 * border; it shows the background of the container it sits in.
 */
public class ContentPanel extends JPanel {

  public ContentPanel() {
    setOpaque(false);
  }
}
