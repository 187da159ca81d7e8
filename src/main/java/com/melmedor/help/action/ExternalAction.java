package com.melmedor.help.action;

import com.install4j.api.Util;

import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.AbstractAction;

/**
 * Opens the web address given as the action command in the browser; a malformed address is only
 * printed.
 */
public class ExternalAction extends AbstractAction {

  public void actionPerformed(ActionEvent e) {
    try {
      Util.showUrl(new URL(e.getActionCommand()));
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
    }
  }
}
