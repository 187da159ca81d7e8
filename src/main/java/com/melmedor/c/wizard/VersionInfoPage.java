/*
 * Edits the product version and company name of the executable's version info resource, as an
 * optional settings page. load copies both values from the project config into the text fields and
 * save writes them back. updateEnabled greys the fields out while the option is off, and
 * isInputValid then accepts the page without checking them.
 */
package com.melmedor.c.wizard;

import com.welneria.framework.gui.ComponentHelper;
import com.welneria.framework.gui.text.FormTextField;
import com.melmedor.config.model.VersionInfo;
import com.melmedor.wizard.ConfigWizard;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class VersionInfoPage extends OptionalSettingsPage {
    private static final String className = VersionInfoPage.class.getName();
    /**
     * Returned by getPageId, which identifies this page to the wizard.
     */
    private final static String pageId = "melmedor.wizard.versionInfo";
    private static final String helpText =
        "Both product version and file version must consist of 4 numbers separated by " +
            "spaces, commas or dots. If you leave the file version empty, it will be " +
            "the same as the product version. The product version can be overridden with " +
            "the -r flag.\n";

    /**
     * Validated twice in isInputValid: it must not be empty, and it must pass checkVersion.
     */
    private JTextField productVersionField;
    private JTextField companyNameField;

    public VersionInfoPage(ConfigWizard c) {
        super(c, className);
        initPage();
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    /**
     * The checks are joined with && after the option test, so they run only while the option is
     * enabled. They run in order and stop at the first one that fails, so an empty product version
     * is reported before the company name or the version format is checked.
     */
    @Override
    public boolean isInputValid() {
        String helpTopic = "versionInfo";
        return !isOptionEnabled() || checkNotEmpty(helpTopic, productVersionField,
            "product version") && checkNotEmpty(helpTopic, companyNameField, "company name") && checkVersion(productVersionField, "product version");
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
        VersionInfo v = getConfig().getExecutableInfo().getVersionInfo();
        productVersionField.setText(v.getProductVersion(false));
        companyNameField.setText(v.getCompanyName(false));
        super.load();
    }

    @Override
    protected void save() {
        super.save();
        VersionInfo v = getConfig().getExecutableInfo().getVersionInfo();
        v.setProductVersion(productVersionField.getText().trim());
        v.setCompanyName(companyNameField.getText());
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        productVersionField = new FormTextField(" ", 20);
        ComponentHelper.configure(productVersionField);
        companyNameField = new FormTextField(" ");
    }

    @Override
    protected void addProductVersionRow(JPanel panel) {
        addLabeledField(productVersionField, "Product version:", panel);
    }

    @Override
    protected void addCompanyNameRow(JPanel panel) {
        addLabeledField(companyNameField, "Company name:", panel);
    }

    /**
     * The fields follow the option switch, which keeps them consistent with isInputValid skipping
     * its checks while the option is off.
     */
    @Override
    protected void updateEnabled() {
        super.updateEnabled();
        boolean enabled = isOptionEnabled();
        productVersionField.setEnabled(enabled);
        companyNameField.setEnabled(enabled);
    }
}
