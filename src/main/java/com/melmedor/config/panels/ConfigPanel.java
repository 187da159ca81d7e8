/*
 * Base for the detail panels shown by EntryTypePanel: each panel lays itself out, loads from and
 * saves to a config element, creates new elements, and validates its input before OK is accepted.
 */
package com.melmedor.config.panels;

import com.melmedor.GuiBootstrap;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class ConfigPanel extends JPanel {

  public abstract void load(ConfigElement config);

  public abstract void save(ConfigElement config);

  public abstract ConfigElement createConfig(ConfigDocument ctx);

  public abstract void layoutPanel(EntryTypePanel entryTypePanel);

  public abstract void reset();

  public abstract boolean checkInput();

  protected boolean validateField(JTextField field, String name) {
    return validateText(field.getText(), field, name);
  }

  protected boolean validateText(String text, JComponent toFocus, String name) {
    // Text made only of whitespace counts as empty. The component is focused before the warning so
    // the user lands on it, and the false result keeps the dialog from accepting OK.
    if (text.trim().length() == 0) {
      toFocus.requestFocus();
      GuiBootstrap.showMessage(this, "Please enter " + name + ".", null, JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }
}
