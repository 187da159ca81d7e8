/*
 * A base detail panel for entries holding one path: a label, the path field wrapped by the
 * dialog's variable button, a browse button, and a description underneath. buildUi keeps the
 * dialog so a subclass's browse can reach the project. loadConfig and saveConfig cast the element
 * to FileEntry and copy its path to and from the field. Subclasses supply browse and the chooser
 * title, and can add components through addExtras or turn on environment variables for the
 * variable button.
 */
package com.melmedor.editors.entry;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.DescriptionArea;
import com.welneria.framework.gui.text.VariableTextField;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.FileEntry;
import com.melmedor.editors.VariableButtonProvider;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.intellij.lang.annotations.Language;
import org.jetbrains.annotations.NotNull;

public abstract class PathEntryPanel extends ConfigDetailPanel
{
  public static final String TEXT_FIELD_NAME = "entryTextField";
  public static final String CHOOSER_BUTTON_NAME = "entryChooserButton";
  /**
   * This is computed once when the class is initialized, so it reflects whether the application
   * was configured at that moment, and the application instance must already exist then.
   */
  protected static final String relativePathNote = "\n\nNote: It is highly recommended to enter a relative path. Paths are always interpreted relative to the " + (MelmeDorApplication.getInstance().isConfigured() ? "installation directory." : "distribution source directory.");
  private String label;

  @Language("HTML")
  private String hint;
  /**
   * The field and button are created in buildUi, so getTextField, clear, loadConfig and saveConfig
   * need buildUi to have run first.
   */
  private JTextField textField;
  private JButton chooserButton;
  private EntryTypeDialog dialog;

  protected PathEntryPanel(String label, @Language("HTML") String hint)
  {
    this.label = label;
    this.hint = hint;
  }

  protected abstract void browse();

  protected abstract String getDialogTitle();

  protected EntryTypeDialog getDialog()
  {
    return this.dialog;
  }

  protected JTextField getTextField()
  {
    return this.textField;
  }

  @Override
  public void buildUi(@NotNull EntryTypeDialog dialog)
  {
    this.dialog = dialog;
    this.textField = new VariableTextField();
    // The variable button provider reads this key from the field, so the boolean returned by
    // showsEnvironmentVariables decides whether the button offers environment variables.
    this.textField.putClientProperty(VariableButtonProvider.ENVIRONMENT_VARIABLES, showsEnvironmentVariables());
    this.textField.setName(TEXT_FIELD_NAME);
    this.chooserButton = GuiUtil.createBrowseButton();
    this.chooserButton.addActionListener(e -> browse());

    this.chooserButton.setName(CHOOSER_BUTTON_NAME);

    // There are three columns: the label, the growing field, and the browse button with no gap
    // before it.
    setLayout(new MigLayout("insets 0", "[][grow]0[]"));
    add(new JLabel(this.label));
    add(dialog.getVariableProvider().createVariableButton(this.textField), "growx");
    add(this.chooserButton);
    addExtras();
    // "newline unrel" starts a new row after an unrelated gap, and spanx lets the description run
    // under all three columns.
    add(new DescriptionArea(this.hint), "newline unrel, push, grow, spanx, w 100");
  }

  protected boolean showsEnvironmentVariables()
  {
    return false;
  }

  protected void addExtras() {
  }

  @Override
  public void loadConfig(@NotNull ConfigElement config) {
    // The cast requires every element edited here to be a FileEntry; any other type throws
    // ClassCastException.
    FileEntry pathEntry = (FileEntry)config;
    getTextField().setText(pathEntry.getPath(false));
  }

  @Override
  public void saveConfig(@NotNull ConfigElement config) {
    FileEntry pathEntry = (FileEntry)config;
    // The path is saved trimmed, and an empty field stores an empty path; rejecting blanks is left
    // to each subclass's validateInput.
    pathEntry.setPath(getTextField().getText().trim());
  }

  @Override
  public void clear()
  {
    this.textField.setText("");
  }
}
