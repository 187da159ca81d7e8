package com.melmedor.actions;

import com.welneria.framework.util.MailUtil;
import com.melmedor.Messages;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MailAction extends AbstractAction
{
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The action command is used as the mail target; any failure is reported in an error dialog
    // instead of propagating.
    String url = e.getActionCommand();
    try {
      MailUtil.composeMail(url, "", "");
    } catch (Exception ex) {
      Messages.showMessage(null, "Error showing mail composer", ex.getMessage(), 0);
    }
  }
}
