package com.melmedor.mail;

import com.welneria.framework.util.MailComposer;
import com.melmedor.GuiBootstrap;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Opens a mail composer with the event's action command and two empty strings; any exception is
 * reported as an error message showing the exception's text.
 */
public class MailAction extends AbstractAction {
    public void actionPerformed(ActionEvent event) {
        try {
            MailComposer.show(event.getActionCommand(), "", "");
        } catch (Exception e) {
            GuiBootstrap.showMessage(null, "Error showing mail composer", e.getMessage(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
