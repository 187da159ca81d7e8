/*
 * Lays out a one-row footer: the application name with its build version, then a link that runs a
 * website action for the vendor address, then a link that runs a mail action for the support
 * address.
 */
package com.melmedor.config.gui;

import com.welneria.framework.gui.LinkLabel;
import com.melmedor.ApplicationBase;
import com.melmedor.MelmeDorApplication;
import com.melmedor.actions.MailAction;
import com.melmedor.mail.WebsiteAction;
import com.melmedor.wizard.WizardPage;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * The bottom of the welcome page: the version and the links to the web site and to support.
 */
public class WelcomeFooterPanel extends JPanel {

  public WelcomeFooterPanel(WizardPage page) {
    // With no outer insets, the push gap after the first column sends the two links to the right
    // edge, and an unrelated gap separates them.
    super(new MigLayout("insets 0", "[]push[]unrel[]"));
    add(new JLabel(MelmeDorApplication.appName + " " + ApplicationBase.buildVersion));
    add(new LinkLabel(MelmeDorApplication.vendorUrl.toString(), new WebsiteAction(MelmeDorApplication.vendorUrl)));
    add(new LinkLabel(ApplicationBase.supportEmail, new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        new MailAction().actionPerformed(new ActionEvent(page, ActionEvent.ACTION_PERFORMED, ApplicationBase.supportEmail));
      }
    }));
  }
}
