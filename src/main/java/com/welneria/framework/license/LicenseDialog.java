/*
 * Shows a modal licence window with the subclass's message and a single Cancel button. Either
 * showFor builds and shows the dialog at once, or createFrame builds it with icons and showFrame
 * shows it later; createFrame must run before showFrame. The dialog is APPLICATION_MODAL, so
 * showing it blocks the caller until Cancel disposes it.
 */
package com.welneria.framework.license;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Image;
import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal window shown on licence errors. It accepts no key: the only way out is Cancel, after which
 * the caller ends the application.
 */
public abstract class LicenseDialog {

  private JDialog dialog;
  /**
   * Starts true and is set true again before each showing; the only button disposes the dialog, so
   * isCanceled reads true after any showing.
   */
  private boolean canceled = true;

  protected abstract String getMessage();

  public void showFor(Window owner) {
    dialog = new JDialog(owner, "License", Dialog.ModalityType.APPLICATION_MODAL);
    showDialog();
  }

  public void createFrame(Window owner, List<Image> icons) {
    dialog = new JDialog(owner, "License", Dialog.ModalityType.APPLICATION_MODAL);
    if (icons != null) dialog.setIconImages(icons);
  }

  public void showFrame() {
    showDialog();
  }

  public boolean isCanceled() {
    return canceled;
  }

  private void showDialog() {
    JPanel panel = new JPanel(new BorderLayout(10, 10));
    panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    panel.add(new JLabel(getMessage()), BorderLayout.CENTER);
    JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(e -> dialog.dispose());
    JPanel buttons = new JPanel();
    buttons.add(cancelButton);
    panel.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(panel);
    dialog.pack();
    dialog.setLocationRelativeTo(dialog.getOwner());
    canceled = true;
    // On this modal dialog the call returns only once Cancel has disposed it.
    dialog.setVisible(true);
  }
}
