/*
 * A list editor whose add and edit actions go through one lazily created EntryTypeDialog. addNew
 * converts the element the dialog produces to the editor's element type and appends it, while
 * editSelected lets the dialog change the selected element in place. The dialog instance is reused
 * until the editor's window changes.
 */
package com.melmedor.editors.entry;

import com.welneria.framework.gui.list.view.SwingListBase;
import com.melmedor.config.ConfigElement;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public abstract class ConfigDialogEditor<E extends ConfigElement> extends SwingListBase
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
    Window owner = SwingUtilities.getWindowAncestor(getComponent());
    if ((this.dialog != null) && (this.dialog.getOwnerWindow() != owner)) {
      // The stale dialog is disposed before the reference is dropped, which releases its native
      // window resources.
      this.dialog.dispose();
      this.dialog = null;
    }
    if (this.dialog == null) {
      this.dialog = createDialog();
    }
    return this.dialog;
  }

  @Override
  public void addNew()
  {
    ConfigElement config = getDialog().showDialog();
    // A null result means the dialog was cancelled. accepts lets subclasses reject an element; in
    // either case nothing is added and no change is fired.
    if ((config == null) || (!accepts(config))) {
      return;
    }

    applyConfig(config);
    updateButtons();
    fireChanged();
  }

  protected void applyConfig(@NotNull ConfigElement config) {
    addItem(toEditorConfig(config));
  }

  protected abstract E toEditorConfig(ConfigElement config);

  protected boolean accepts(ConfigElement config)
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
    ConfigElement config = (ConfigElement)getSingleSelectedItem();
    if (config == null) return;

    // This editor is passed as the change callback, so fireChanged comes from editConfig only when
    // the element changed; afterApply and repaint run here whether or not the edit was cancelled.
    getDialog().editConfig(config, this);
    afterApply(config);
    repaint();
  }

  protected void afterApply(@NotNull ConfigElement config)
  {
  }
}
