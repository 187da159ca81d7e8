/*
 * The base class for the per-type panels that EntryTypeDialog shows as cards. The dialog calls
 * buildUi once, clear before each new entry, loadConfig and saveConfig around an edit,
 * createConfig for a new entry, and validateInput when OK is pressed. The shared helpers reject
 * blank text by focusing the component and showing a warning.
 */
package com.melmedor.editors.entry;

import com.melmedor.GuiBootstrap;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jetbrains.annotations.NotNull;

public abstract class ConfigDetailPanel extends JPanel
{
  public abstract void loadConfig(@NotNull ConfigElement config);

  public abstract void saveConfig(@NotNull ConfigElement config);

  public abstract ConfigElement createConfig(@NotNull ConfigDocument baseConfig);

  public abstract void buildUi(@NotNull EntryTypeDialog dialog);

  public abstract void clear();

  public abstract boolean validateInput();

  protected boolean validateField(JTextField textField, String description)
  {
    return validateText(textField.getText(), textField, description);
  }

  protected boolean validateText(String value, JComponent component, String description) {
    // Whitespace-only text counts as blank, and value must not be null; returning false makes
    // EntryTypeDialog.onOk keep the dialog open.
    if (value.trim().length() == 0) {
      component.requestFocus();
      GuiBootstrap.showMessage(this, "Please enter " + description + ".", null, JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }
}
