package com.melmedor.actions;

import com.welneria.framework.gui.UrlAction;
import com.melmedor.MelmeDorApplication;

import java.net.URL;

public class WebsiteAction extends UrlAction
{
  public WebsiteAction(URL url)
  {
    super(url);
    // "Name", "SmallIcon" and "ShortDescription" are the standard Swing Action keys; smallIcon and
    // largeIcon are inherited from UrlAction.
    putValue("Name", MelmeDorApplication.productName + " on the web");
    putValue("SmallIcon", smallIcon);
    putValue("largeIcon", largeIcon);
    putValue("ShortDescription", "Connects you to the " + MelmeDorApplication.productName + " web site");
  }
}
