// Stand-in for the JDK's Windows look and feel, which JDKs on other systems leave out: jide-oss's
// styled label UI tests every painted label against this class. It is never installed, so no look
// and feel is an instance of it.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public abstract class WindowsLookAndFeel extends BasicLookAndFeel {

  public static boolean isMnemonicHidden() {
    return true;
  }
}
