/*
 * Wraps a JavaHelp broker that is created on first use. The first call to any public method asks
 * the provider for the help set and builds a DefaultHelpBroker sized to the given dimension; later
 * calls reuse it. Showing help also gives the application's icons to visible windows that have
 * none.
 */
package com.welneria.framework.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.util.HashMap;
import java.util.List;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.JRootPane;

/**
 * JavaHelp broker that loads its help set on first use and opens the help window with the
 * application's icons and size.
 */
public class CustomHelpBroker {

  public interface HelpSetProvider {
    HelpSet getHelpSet();
  }

  private final HelpSetProvider provider;
  private final List<Image> iconImages;
  private final Dimension size;
  private HelpBroker broker;

  public CustomHelpBroker(HelpSetProvider provider, List<Image> iconImages, Dimension size, int splitPosition,
                          HashMap actions) {
    this.provider = provider;
    this.iconImages = iconImages;
    this.size = size;
  }

  private HelpBroker getBroker() {
    // Building the broker here defers loading the help set until help is first needed.
    if (broker == null) {
      broker = new DefaultHelpBroker(provider.getHelpSet());
      broker.setSize(size);
    }
    return broker;
  }

  public void enableHelpKey(JRootPane rootPane, String id, HelpSet helpSet) {
    getBroker().enableHelpKey(rootPane, id, helpSet);
  }

  public void enableHelp(Component component, String id, HelpSet helpSet) {
    getBroker().enableHelp(component, id, helpSet);
  }

  public void enableHelpOnButton(AbstractButton button, String id, HelpSet helpSet) {
    getBroker().enableHelpOnButton(button, id, helpSet);
  }

  public void setCurrentID(String id) {
    getBroker().setCurrentID(id);
  }

  public void setDisplayed(boolean displayed) {
    getBroker().setDisplayed(displayed);
    if (displayed) {
      // After the help is shown, each visible window without icon images gets the application's
      // icons; windows that have icons keep theirs, and a null list changes nothing.
      for (Window window : Window.getWindows()) {
        if (window.isVisible() && window.getIconImages().isEmpty() && iconImages != null) window.setIconImages(iconImages);
      }
    }
  }
}
