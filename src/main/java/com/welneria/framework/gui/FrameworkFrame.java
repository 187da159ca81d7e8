package com.welneria.framework.gui;

import javax.swing.JFrame;

/**
 * A top-level window of a framework application. Dialogs opened from it take it as their owner.
 */
public class FrameworkFrame extends JFrame {

  public FrameworkFrame() {
  }

  public FrameworkFrame(String title) {
    super(title);
  }
}
