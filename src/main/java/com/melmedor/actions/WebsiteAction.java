/*
 * URL action whose name and tooltip are built from the application name, with the smallIcon and
 * largeIcon values set as its small and large icons.
 */
package com.melmedor.actions;

import com.welneria.framework.gui.UrlAction;
import com.melmedor.MelmeDorApplication;

import java.net.URL;

public class WebsiteAction extends UrlAction {

  public WebsiteAction(URL url) {
    super(url);
    putValue(NAME, MelmeDorApplication.appName + " on the web");
    putValue(SMALL_ICON, smallIcon);
    putValue("largeIcon", largeIcon);
    putValue(SHORT_DESCRIPTION, "Connects you to the " + MelmeDorApplication.appName + " web site");
  }
}
