// Stand-in for the IntelliJ insets class (outside code no registry serves).
package com.intellij.util.ui;

import java.awt.Insets;

import javax.swing.plaf.InsetsUIResource;

public class JBInsets extends Insets {

  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }

  public InsetsUIResource asUIResource() {
    return new InsetsUIResource(top, left, bottom, right);
  }
}
