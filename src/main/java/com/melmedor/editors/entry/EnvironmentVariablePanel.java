/*
 * A detail panel with one text field for an environment variable name, wrapped by the dialog's
 * variable button and followed by an info text supplied by the subclass. clear empties the field
 * and validateInput rejects blank names; loading, saving and creating elements are left to
 * subclasses.
 */
package com.melmedor.editors.entry;

import com.welneria.framework.gui.InfoArea;
import com.welneria.framework.gui.TextFieldUtil;
import com.welneria.framework.gui.text.VariableTextField;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

import org.jetbrains.annotations.NotNull;

public abstract class EnvironmentVariablePanel extends ConfigDetailPanel
{
  private String message;
  private VariableTextField nameField;

  protected EnvironmentVariablePanel(String message)
  {
    this.message = message;
  }

  protected VariableTextField getNameField() {
    return this.nameField;
  }

  @Override
  public void buildUi(@NotNull EntryTypeDialog dialog) {
    // The field is created here, so getNameField, clear and validateInput work only after buildUi
    // has run.
    this.nameField = new VariableTextField(20);
    TextFieldUtil.configure(this.nameField);
    // The growing second row lets the info area take the remaining height below the name field.
    setLayout(new MigLayout("insets 0, wrap", "[][grow]", "[]unrel[grow]"));

    add(new JLabel("Environment variable name:"));
    add(dialog.getVariableProvider().createVariableButton(this.nameField), "growx");
    add(new InfoArea(this.message), "spanx, grow, w 100");
  }

  @Override
  public void clear()
  {
    this.nameField.setText("");
  }

  @Override
  public boolean validateInput()
  {
    return validateField(getNameField(), "an environment variable");
  }
}
