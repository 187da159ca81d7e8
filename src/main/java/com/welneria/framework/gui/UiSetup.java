package com.welneria.framework.gui;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * Defaults that the application's windows share, set after the look and feel.
 */
public class UiSetup {

  public static void initDefaults() {
    UIManager.put("Button.defaultButtonFollowsFocus", Boolean.FALSE);
    UIManager.put("FileChooser.readOnly", Boolean.FALSE);
  }

  public static void initComponents() {
    JFrame.setDefaultLookAndFeelDecorated(false);
    JDialog.setDefaultLookAndFeelDecorated(false);
  }
}
