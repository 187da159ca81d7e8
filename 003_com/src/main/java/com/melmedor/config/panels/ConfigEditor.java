package com.melmedor.config.panels;

import com.welneria.framework.gui.list.view.SwingListBase;
import com.melmedor.project.ClassPathEntry;

import java.awt.Component;
import java.awt.Window;

public abstract class ConfigEditor extends SwingListBase {

  private EntryTypePanel panel;

  protected ConfigEditor(Component outerComponent) {
    super(outerComponent);
  }

  protected abstract EntryTypePanel createPanel();

  /**
   * Reuses one dialog while its owner matches the current parent window; a changed owner disposes
   * and recreates it, and a null parent keeps the existing one.
   */
  protected EntryTypePanel getOrCreatePanel() {
    Window w = getParentWindow();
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
    ClassPathEntry entry = getOrCreatePanel().showDialog();
    // Null means cancelled; entries rejected by isAcceptable are dropped without a message.
    if (entry != null && isAcceptable(entry)) {
      addItem(prepare(entry));
      selectLast();
      notifyChanged();
    }
  }

  protected abstract ClassPathEntry prepare(ClassPathEntry entry);

  protected boolean isAcceptable(ClassPathEntry entry) {
    return true;
  }

  @Override
  protected boolean isEditSupported() {
    return true;
  }

  @Override
  protected void editSelected() {
    ClassPathEntry entry = (ClassPathEntry) getSingleSelectedItem();
    if (entry == null) {
      return;
    }

    EntryTypePanel entryTypePanel = getOrCreatePanel();
    // Passes this editor as the notifier, which is called only on a real change.
    entryTypePanel.load(entry, this);
    repaint();
  }

}
