/*
 * Declares the hooks the framework calls for user-facing services. FrameworkSetup.register keeps
 * one instance of it in a static field, and each later call replaces that instance. Until the
 * first registration, FrameworkSetup.getProvider returns null.
 */
package com.welneria.framework;

import java.awt.Component;
import java.awt.Image;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;

/**
 * The application's side of the framework: dialogs, help and product data, registered with
 * {@link FrameworkSetup#register}.
 */
public abstract class ApplicationProvider {

  /**
   * Both bounds belong to the same enum type E, so the result comes back typed as that enum.
   */
  public abstract <E extends Enum<E>> E showChoiceDialog(Component parent, String title, String message, E firstOption,
                                                         E lastOption, int messageType);

  public abstract void showMessage(Component parent, String message, String title, int messageType);

  public abstract JButton createHelpButton(String topic);

  public abstract void enableHelp(JComponent component, String topic);

  public abstract void enableHelpKey(JRootPane rootPane, String topic);

  public abstract void showHelp(String topic);

  public abstract List<? extends Image> getIconImages();

  public abstract String getProductName();

  public abstract String getResourcePath();
}
