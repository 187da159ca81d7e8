/*
 * Adapts the framework's ApplicationProvider hooks to this application. Dialogs, help wiring and
 * help display are forwarded to the static helpers in GuiBootstrap, and the icon list, product
 * name and resource path are reported from fixed values. The help calls rely on GuiBootstrap
 * having set up the help broker first.
 */
package com.melmedor;

import com.welneria.framework.util.UiUtil;

import java.awt.Component;
import java.awt.Image;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;

public class MelmeDorHelpProvider extends com.welneria.framework.ApplicationProvider {

  @Override
  public <E extends Enum<E>> E showChoiceDialog(Component parent, String title, String message, E firstOption, E lastOption,
                                                int messageType) {

    return GuiBootstrap.showChoiceDialog(parent, title, message, firstOption, lastOption, messageType);
  }

  @Override
  public void showMessage(Component parent, String message, String title, int messageType) {
    GuiBootstrap.showMessage(parent, message, title, messageType);
  }

  @Override
  public JButton createHelpButton(String topic) {
    JButton button = new JButton("Help", UiUtil.toScaledIcon(GuiBootstrap.helpIcon));
    GuiBootstrap.enableHelpOnButton(button, topic);
    return button;
  }

  @Override
  public void enableHelp(JComponent component, String topic) {
    GuiBootstrap.enableHelp(component, topic);
  }

  @Override
  public void enableHelpKey(JRootPane rootPane, String topic) {
    GuiBootstrap.enableHelpKey(rootPane, topic);
  }

  @Override
  public List<? extends Image> getIconImages() {
    // Returns the shared static list itself.
    return GuiBootstrap.appIcons;
  }

  @Override
  public String getProductName() {
    return "melmedor";
  }

  @Override
  public void showHelp(String topic) {
    GuiBootstrap.showHelp(topic);
  }

  @Override
  public String getResourcePath() {
    return "com/melmedor";
  }
}
