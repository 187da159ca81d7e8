/*
 * Changes the global Swing look and feel through LookAndFeelInstaller and checks the result. The
 * current look and feel is saved before each test and set back after it, because every test
 * changes UIManager state that later tests would otherwise see. The tests cover the fallback for
 * an unknown class name, the Metal theme reset, and the combo box UI and disabled icons of the
 * light and dark IntelliJ look and feels.
 */
package com.welneria.framework.gui;

import com.welneria.framework.gui.laf.DarculaExComboBoxUI;
import com.welneria.framework.gui.laf.WinIntelliJExComboBoxUI;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

class LookAndFeelInstallerTest {

  private LookAndFeel previous;

  @BeforeEach
  void remember() {
    previous = UIManager.getLookAndFeel();
  }

  @AfterEach
  void restore() throws Exception {
    UIManager.setLookAndFeel(previous);
  }

  @Test
  void unknownClassFallsBackToSystemLookAndFeel() throws Exception {
    // Starting from IntelliJLaf shows that the unknown name really leads to the system look and
    // feel and not just to the current one.
    UIManager.setLookAndFeel(new com.intellij.ide.ui.laf.IntelliJLaf());
    LookAndFeelInstaller.setLookAndFeel("no.such.LookAndFeel");
    assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());
  }

  @Test
  void metalGetsDefaultTheme() {
    // Ocean is set first so the assertion shows the installer replaced it with the default Metal
    // theme.
    MetalLookAndFeel.setCurrentTheme(new OceanTheme());
    LookAndFeelInstaller.customizeLookAndFeel(new MetalLookAndFeel());
    assertEquals(DefaultMetalTheme.class, MetalLookAndFeel.getCurrentTheme().getClass());
  }

  @Test
  void intelliJLookAndFeelsGetTheirComboBoxUiAndDisabledIcons() {
    LookAndFeelInstaller.setLookAndFeel("com.intellij.ide.ui.laf.IntelliJLaf");
    // The installer registers the combo box UI class name under the ExComboBoxUI key, a different
    // class for the light and the dark look and feel.
    assertEquals(WinIntelliJExComboBoxUI.class.getName(), UIManager.get("ExComboBoxUI"));
    Icon icon = IconLoader.getIcon("checked_16.png");
    JLabel label = new JLabel();
    // In light mode only themed icons get the installer's cached disabled variant; others get a new
    // one from the look and feel each time
    assertNotSame(UIManager.getLookAndFeel().getDisabledIcon(label, icon), UIManager.getLookAndFeel().getDisabledIcon(label, icon));

    LookAndFeelInstaller.setLookAndFeel("com.intellij.ide.ui.laf.darcula.DarculaLaf");
    assertEquals(DarculaExComboBoxUI.class.getName(), UIManager.get("ExComboBoxUI"));
    // In dark mode every icon gets it
    assertSame(UIManager.getLookAndFeel().getDisabledIcon(label, icon), UIManager.getLookAndFeel().getDisabledIcon(label, icon));
  }
}
