/*
 * Swing action that opens a mail composer addressed to the event's action command, with empty
 * subject and body, and reports any failure in an error dialog.
 */
package com.melmedor.actions;

import com.welneria.framework.util.MailComposer;
import com.melmedor.GuiBootstrap;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class MailAction extends AbstractAction {

  public void actionPerformed(ActionEvent e) {
    String email = e.getActionCommand();
    try {
      MailComposer.show(email, "", "");
    } catch (Exception ex) {
      GuiBootstrap.showMessage(null, "Error showing mail composer", ex.getMessage(), JOptionPane.ERROR_MESSAGE);
    }
  }
}
