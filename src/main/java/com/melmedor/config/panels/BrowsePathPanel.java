/*
 * Base config panel with one path text field and a browse button, used to edit the path of a
 * FileEntry. layoutPanel must run before load, save or reset, because it creates the field they
 * use. Subclasses supply browse() and the dialog title, and may add rows through layoutExtra.
 */
package com.melmedor.config.panels;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.gui.text.InputField;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.FileEntry;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public abstract class BrowsePathPanel extends ConfigPanel {

  /**
   * Evaluated once when the class is initialised, so the wording reflects isConfigured() at that
   * moment and does not follow later changes.
   */
  protected static final String NOTE_TEXT = "\n\nNote: It is highly recommended to enter a relative path. Paths are always interpreted relative to the " + (MelmeDorApplication.getInstance().isConfigured() ? "installation directory." : "distribution source directory.");

  private String label;
  private String hint;
  private JTextField pathField;
  private JButton browseButton;
  private EntryTypePanel entryPanel;

  protected BrowsePathPanel(String label, String hint) {
    this.label = label;
    this.hint = hint;
  }

  protected abstract void browse();

  protected abstract String getTitle();

  protected EntryTypePanel getEntryPanel() {
    return entryPanel;
  }

  protected JTextField getPathField() {
    return pathField;
  }

  public void layoutPanel(EntryTypePanel entryPanel) {
    this.entryPanel = entryPanel;
    this.pathField = new InputField();
    this.browseButton = GuiUtil.createBrowseButton();
    this.browseButton.addActionListener(new BrowseButtonListener(this));

    setLayout(new MigLayout("", "[][grow]0[]"));
    add(new JLabel(label));
    add(entryPanel.getVariables().createVariableButton(pathField), "growx");
    add(browseButton);

    layoutExtra();

    // Added after layoutExtra, so the hint spans the full width below any extra rows a subclass
    // adds.
    add(new MultiLineLabel(hint), "newline unrel, push, grow, spanx");
  }

  protected void layoutExtra() {
  }

  public void load(ConfigElement entry) {
    FileEntry fileEntry = (FileEntry) entry;
    // The path from getPath(false) is shown as is, while save writes back the trimmed text, so
    // leading or trailing spaces typed by the user are dropped on save.
    getPathField().setText(fileEntry.getPath(false));
  }

  public void save(ConfigElement entry) {
    FileEntry fileEntry = (FileEntry) entry;
    fileEntry.setPath(getPathField().getText().trim());
  }

  public void reset() {
    pathField.setText("");
  }
}
