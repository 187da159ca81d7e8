/*
 * An action whose every run passes the URL given at construction to Util.showUrl, which opens it
 * in the browser.
 */
package com.welneria.framework.gui;

import com.install4j.api.Util;

import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens a web page in the browser.
 */
public abstract class UrlAction extends AbstractAction {

  /**
   * Empty 16x16 and 24x24 icons by default; being protected, a subclass can replace them.
   */
  protected Icon smallIcon = new EmptyIcon(16, 16);
  protected Icon largeIcon = new EmptyIcon(24, 24);
  private final URL url;

  protected UrlAction(URL url) {
    this.url = url;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    Util.showUrl(url);
  }
}
