// Stand-in for the Alloy look and feel's default theme (outside code no registry serves): takes
// its colors from a given theme, or keeps Metal's where none is given.
package com.incors.plaf.alloy;

import javax.swing.plaf.ColorUIResource;

public class DefaultAlloyTheme extends AlloyTheme {

  private final AlloyTheme colors;

  public DefaultAlloyTheme(AlloyTheme colors) {
    this.colors = colors;
  }

  @Override
  public String getName() {
    return "Alloy";
  }

  @Override
  protected ColorUIResource getPrimary1() {
    return colors != null ? colors.getPrimaryControlDarkShadow() : super.getPrimary1();
  }

  @Override
  protected ColorUIResource getPrimary2() {
    return colors != null ? colors.getPrimaryControlShadow() : super.getPrimary2();
  }

  @Override
  protected ColorUIResource getPrimary3() {
    return colors != null ? colors.getPrimaryControl() : super.getPrimary3();
  }

  @Override
  protected ColorUIResource getSecondary1() {
    return colors != null ? colors.getControlDarkShadow() : super.getSecondary1();
  }

  @Override
  protected ColorUIResource getSecondary2() {
    return colors != null ? colors.getControlShadow() : super.getSecondary2();
  }

  @Override
  protected ColorUIResource getSecondary3() {
    return colors != null ? colors.getControl() : super.getSecondary3();
  }
}
