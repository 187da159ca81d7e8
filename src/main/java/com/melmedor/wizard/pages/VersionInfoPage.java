/*
 * Edits the product version and company name of the project's version info resource, which apply
 * only while the page's optional setting is enabled. createComponents creates the two text fields,
 * and the add...Row overrides place them in the panel built by the superclass. load copies the
 * model into the fields and save copies them back. updateEnabled greys the fields out whenever the
 * option is off.
 */
package com.melmedor.wizard.pages;

import com.welneria.framework.gui.ComponentHelper;
import com.welneria.framework.gui.text.FormTextField;
import com.melmedor.config.model.VersionInfo;
import com.melmedor.c.wizard.OptionalSettingsPage;
import com.melmedor.wizard.ConfigWizard;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class VersionInfoPage extends OptionalSettingsPage {
  private static final String pageName = VersionInfoPage.class.getName();
  private static final String helpText =
          "Both product version and file version must consist of 4 numbers separated by spaces, " +
                  "commas or dots. If you leave the file version empty, it will be the same as the product " +
                  "version. The product version can be overridden with the -r flag.\n";

  private JTextField productVersionField;
  private JTextField companyNameField;

  public VersionInfoPage(final ConfigWizard myWizard) {
    super(myWizard, pageName);
    initPage();
  }

  @Override
  public boolean isInputValid() {
    final String configPrefix = "versionInfo";
    // With the option off, validation passes without looking at the fields. Otherwise && stops at
    // the first failing check, so an empty product version is reported before the company name,
    // and the version format is checked only once both fields are non-empty.
    return !isOptionEnabled() || (
            checkNotEmpty(configPrefix, productVersionField, "product version") &&
                    checkNotEmpty(configPrefix, companyNameField, "company name") &&
                    checkVersion(productVersionField, "product version"));
  }

  @Override
  protected String getTitle() {
    return "Configure version info resource";
  }

  @Override
  protected String getHelpText() {
    return helpText;
  }

  @Override
  protected void load() {
    super.load();
    VersionInfo versionInfo = getProject().getExecutableInfo().getVersionInfo();
    productVersionField.setText(versionInfo.getProductVersion(false));
    companyNameField.setText(versionInfo.getCompanyName(false));
    super.load();
  }

  @Override
  protected void save() {
    super.save();
    VersionInfo versionInfo = getProject().getExecutableInfo().getVersionInfo();
    versionInfo.setProductVersion(productVersionField.getText().trim());
    versionInfo.setCompanyName(companyNameField.getText());
  }

  @Override
  protected void createComponents() {
    super.createComponents();
    productVersionField = new FormTextField(20);
    ComponentHelper.configure(productVersionField);
    companyNameField = new FormTextField(" ");
  }

  @Override
  protected void addProductVersionRow(final JPanel result) {
    addLabeledField(productVersionField, "Product version:", result);
  }

  @Override
  protected void addCompanyNameRow(final JPanel result) {
    addLabeledField(companyNameField, "Company name:", result);
  }

  @Override
  protected void updateEnabled() {
    super.updateEnabled();
    // Both fields follow the same enabled state, so neither can be edited while the option is off,
    // matching the short-circuit in isInputValid.
    boolean enabled = isOptionEnabled();
    productVersionField.setEnabled(enabled);
    companyNameField.setEnabled(enabled);
  }
}
