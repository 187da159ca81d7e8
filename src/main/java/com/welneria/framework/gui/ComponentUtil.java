package com.welneria.framework.gui;

import javax.swing.JComboBox;

/**
 * Settings shared by the combo boxes of pages.
 */
public class ComponentUtil {

  private static final int MAXIMUM_ROW_COUNT = 20;

  private ComponentUtil() {
  }

  /**
   * Shows up to 20 items in the popup before it scrolls.
   */
  public static void configureComboBox(JComboBox<?> comboBox) {
    comboBox.setMaximumRowCount(MAXIMUM_ROW_COUNT);
  }
}
