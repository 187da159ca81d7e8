// Stand-in for the IntelliJ light look and feel (outside code no registry serves): the Darcula
// stand-in with light colors.
package com.intellij.ide.ui.laf;

import com.intellij.ide.ui.laf.darcula.DarculaLaf;

import java.awt.Color;

import javax.swing.plaf.metal.DefaultMetalTheme;

public class IntelliJLaf extends DarculaLaf {

  @Override
  protected DefaultMetalTheme createTheme() {
    return new Theme(new Color(0xF2F2F2), Color.BLACK, new Color(0x3875D6), new Color(0xC4C4C4));
  }

  @Override
  public String getName() {
    return "IntelliJ";
  }

  @Override
  public String getDescription() {
    return "IntelliJ light look and feel (stand-in)";
  }
}
