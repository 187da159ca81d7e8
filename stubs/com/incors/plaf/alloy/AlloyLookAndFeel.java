// Stand-in for the Alloy look and feel (outside code no registry serves): the Metal look and feel
// with an Alloy theme.
package com.incors.plaf.alloy;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {

  /**
   * Sets the theme; with update true, an installed Alloy look and feel is installed again so that
   * the theme shows.
   */
  public static void setTheme(AlloyTheme theme, boolean update) {
    setCurrentTheme(theme);
    if (update && UIManager.getLookAndFeel() instanceof AlloyLookAndFeel) {
      try {
        UIManager.setLookAndFeel(UIManager.getLookAndFeel());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public String getName() {
    return "Alloy";
  }

  @Override
  public String getID() {
    return getName();
  }

  @Override
  public String getDescription() {
    return "Alloy look and feel (stand-in)";
  }
}
