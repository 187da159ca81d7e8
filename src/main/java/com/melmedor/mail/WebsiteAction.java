package com.melmedor.mail;

import com.welneria.framework.gui.UrlAction;
import com.melmedor.MelmeDorApplication;

import java.net.URL;

import javax.swing.Action;

/**
 * Action that opens the given URL, named and described after the application and using the small
 * and large icons provided by UrlAction.
 */
public class WebsiteAction extends UrlAction {
    public WebsiteAction(URL url) {
        super(url);
        putValue(Action.NAME, MelmeDorApplication.appName + " on the web");
        putValue(Action.SMALL_ICON, smallIcon);
        putValue("largeIcon", largeIcon);
        putValue(Action.SHORT_DESCRIPTION, "Connects you to the " + MelmeDorApplication.appName + " web site");
    }
}
