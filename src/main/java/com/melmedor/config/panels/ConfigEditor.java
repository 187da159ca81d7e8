/*
 * List editor for config elements that creates and edits entries through one cached EntryTypePanel
 * dialog. addNew passes the dialog's result through prepare, adds it, selects it and fires a
 * change. editSelected lets the dialog edit the selected entry in place and passes the editor
 * itself as the change callback.
 */
package com.melmedor.config.panels;

import com.welneria.framework.gui.list.view.SwingListBase;
import com.melmedor.config.ConfigElement;

import java.awt.Component;
import java.awt.Window;

public abstract class ConfigEditor extends SwingListBase {

  private EntryTypePanel panel;

  protected ConfigEditor(Component outerComponent) {
    super(outerComponent);
  }

  protected abstract EntryTypePanel createPanel();

  protected EntryTypePanel getOrCreatePanel() {
    Window w = getParentWindow();
    // Discards the cached dialog when the parent window has changed, so the dialog is rebuilt for
    // the current window; a null window, which the default getParentWindow returns, keeps the
    // cached dialog.
    if (panel != null && w != null && panel.getOwnerWindow() != w) {
      panel.dispose();
      panel =  null;
    }
    if (panel == null) {
      panel = createPanel();
    }
    return panel;
  }

  protected Window getParentWindow() {
    return null;
  }

  @Override
  public void addNew() {
    ConfigElement entry = getOrCreatePanel().showDialog();
    if (entry != null && isAcceptable(entry)) {
      addItem(prepare(entry));
      selectLast();
      fireChanged();
    }
  }

  protected abstract ConfigElement prepare(ConfigElement entry);

  protected boolean isAcceptable(ConfigElement entry) {
    return true;
  }

  @Override
  protected boolean isEditSupported() {
    return true;
  }

  @Override
  protected void editSelected() {
    ConfigElement entry = (ConfigElement) getSingleSelectedItem();
    if (entry == null) {
      return;
    }

    EntryTypePanel entryTypePanel = getOrCreatePanel();
    entryTypePanel.load(entry, this);
    repaint();
  }

}
