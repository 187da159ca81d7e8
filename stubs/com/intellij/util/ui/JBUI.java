// Stand-in for the IntelliJ UI sizes helper (outside code no registry serves): no scaling.
package com.intellij.util.ui;

public class JBUI {

  public static JBInsets insets(int all) {
    return new JBInsets(all, all, all, all);
  }
}
