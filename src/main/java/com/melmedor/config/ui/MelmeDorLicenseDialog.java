package com.melmedor.config.ui;

import com.welneria.framework.license.LicenseDialog;
import com.melmedor.MelmeDorApplication;

/**
 * The licence dialog of the wizard. No key can be entered here; keys are refused in every case.
 */
public class MelmeDorLicenseDialog extends LicenseDialog {

  @Override
  protected String getMessage() {
    return "<html>" + MelmeDorApplication.appName + " could not validate its license.<br>"
           + "It runs as the unregistered evaluation version.</html>";
  }
}
