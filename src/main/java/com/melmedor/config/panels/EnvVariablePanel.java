/*
 * Detail panel with a single environment variable name field and a description below it; OK is
 * refused while the name is blank. Subclasses supply createConfig, load and save, and reach the
 * field through getNameField.
 */
package com.melmedor.config.panels;

import com.welneria.framework.gui.TextFieldUtil;
import com.welneria.framework.gui.InfoArea;
import com.welneria.framework.gui.text.InputField;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public abstract class EnvVariablePanel extends ConfigPanel {

  private String description;

  protected EnvVariablePanel(String description) {
    this.description = description;
  }

  private InputField nameField;

  protected InputField getNameField() {
    return nameField;
  }

  public void layoutPanel(EntryTypePanel entryPanel) {
    nameField = new InputField(20);
    TextFieldUtil.configure(nameField);

    setLayout(new MigLayout("wrap", "[][grow]", "[]unrel[grow]"));
    add(new JLabel("Environment variable name:"));
    // The factory's component, not nameField itself, is added to the layout.
    add(entryPanel.getVariables().createVariableButton(nameField));
    add(new InfoArea(description), "spanx, grow");
  }

  public void reset() {
    nameField.setText("");
  }

  public boolean checkInput() {
    return validateField(getNameField(), "an environment variable");
  }
}
