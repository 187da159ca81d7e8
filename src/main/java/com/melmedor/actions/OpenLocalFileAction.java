/*
 * Swing action that resolves the event's action command as a path under the application's base
 * directory and opens it as a file URL; a malformed URL is only printed as a stack trace.
 */
package com.melmedor.actions;

import com.melmedor.MelmeDorApplication;
import com.install4j.api.Util;

import java.awt.event.ActionEvent;
import java.io.File;
import java.net.MalformedURLException;

import javax.swing.AbstractAction;

public class OpenLocalFileAction extends AbstractAction {

  public void actionPerformed(ActionEvent e) {
    try {
      File file = new File(MelmeDorApplication.getInstance().getBaseDir(), e.getActionCommand());
      Util.showUrl(file.toURI().toURL());
    } catch (MalformedURLException ex) {
      ex.printStackTrace();
    }
  }

}
