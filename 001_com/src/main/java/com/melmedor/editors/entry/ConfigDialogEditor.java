package com.melmedor.editors.entry;

import com.welneria.framework.gui.list.editor.AbstractListEditor;
import com.melmedor.config.ConfigEntry;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

/**
 * A list editor that adds and edits entries through one EntryTypeDialog, which is reused while the
 * window stays the same.
 */
public abstract class ConfigDialogEditor<E extends ConfigEntry> extends AbstractListEditor<E>
{
  private EntryTypeDialog dialog;

  protected ConfigDialogEditor(Component parent)
  {
    super(parent);
  }

  protected abstract EntryTypeDialog createDialog();

  // the dialog is recreated when the editor has moved to another window
  protected EntryTypeDialog getDialog()
  {
    Window owner = SwingUtilities.getWindowAncestor(this);
    if ((this.dialog != null) && (this.dialog.getOwnerWindow() != owner)) {
      // The old dialog is disposed before its replacement is created.
      this.dialog.dispose();
      this.dialog = null;
    }
    if (this.dialog == null) {
      this.dialog = createDialog();
    }
    return this.dialog;
  }

  @Override
  public void addEntry()
  {
    ConfigEntry config = getDialog().showDialog();
    // A cancelled dialog or a config rejected by accepts leaves both the list and the modified
    // state untouched.
    if ((config == null) || (!accepts(config))) {
      return;
    }

    applyConfig(config);
    refreshList();
    modified();
  }

  protected void applyConfig(@NotNull ConfigEntry config) {
    addElement(toEditorConfig(config));
  }

  protected abstract E toEditorConfig(ConfigEntry config);

  protected boolean accepts(ConfigEntry config)
  {
    return true;
  }

  @Override
  protected boolean isEditSupported()
  {
    return true;
  }

  @Override
  protected void editSelected()
  {
    ConfigEntry config = (ConfigEntry)getSelectedElement();
    if (config == null) return;

    // The editor itself receives the modification notice, and only when the entry actually
    // changed.
    getDialog().editConfig(config, this);
    // afterApply runs after every edit dialog, whether or not anything changed.
    afterApply(config);
    repaint();
  }

  protected void afterApply(@NotNull ConfigEntry config)
  {
  }
}
