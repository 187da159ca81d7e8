package com.melmedor.c.wizard;

import com.welneria.framework.gui.ComponentHelper;
import com.welneria.framework.gui.MultiLineLabel;
import com.melmedor.GuiBootstrap;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.model.VersionInfo;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;

import java.awt.event.ActionEvent;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * A page whose settings are optional: a check box includes the executable's version info resource
 * or leaves it out, and the rows below it are edited and checked only while it is on. Subclasses
 * add their rows, load and save their fields and check them in isInputValid.
 */
public abstract class OptionalSettingsPage extends WizardPage {

  /**
   * Four numbers separated by spaces, commas or dots.
   */
  private static final Pattern VERSION = Pattern.compile("\\d+(?:\\s*[.,]\\s*\\d+|\\s+\\d+){3}");

  private JCheckBox enabledCheckBox;

  protected OptionalSettingsPage(ConfigWizard wizard, String className) {
    super(wizard, className);
  }

  protected void initPage() {
    initialize();
  }

  public String getPageId() {
    return super.getKey();
  }

  @Override
  public String getKey() {
    return getPageId();
  }

  public boolean isInputValid() {
    return true;
  }

  @Override
  public boolean validatePage() {
    return isInputValid();
  }

  protected String getHelpText() {
    return "";
  }

  /**
   * Sets the check box from the project; subclasses load their fields and call this again so the
   * fields follow the check box.
   */
  protected void load() {
    enabledCheckBox.setSelected(getVersionInfo().isEnabled());
    updateEnabled();
  }

  protected void save() {
    getVersionInfo().setEnabled(enabledCheckBox.isSelected());
  }

  @Override
  protected void onShow() {
    load();
  }

  @Override
  protected void saveFields() {
    save();
  }

  @Override
  protected void createComponents() {
    super.createComponents();
    enabledCheckBox = new JCheckBox("Include a version info resource in the executable");
    initComponents();
  }

  protected void initComponents() {
  }

  @Override
  protected void addListeners() {
    super.addListeners();
    enabledCheckBox.addActionListener(this);
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    if (event.getSource() == enabledCheckBox) {
      updateEnabled();
    } else {
      super.actionPerformed(event);
    }
  }

  @Override
  protected JPanel buildPanel() {
    JPanel panel = new JPanel(new MigLayout("insets 0, wrap 2", "[][grow]"));
    panel.add(enabledCheckBox, "spanx");
    addProductVersionRow(panel);
    addCompanyNameRow(panel);
    panel.add(new MultiLineLabel(getHelpText()), "spanx, growx, gaptop para");
    return panel;
  }

  protected abstract void addProductVersionRow(JPanel panel);

  protected abstract void addCompanyNameRow(JPanel panel);

  protected void addLabeledField(JTextField field, String label, JPanel panel) {
    panel.add(ComponentHelper.labelFor(new JLabel(label), field), "gapleft " + ComponentHelper.INDENT);
    panel.add(field, "growx");
  }

  /**
   * Called when the check box changes; subclasses enable their fields here.
   */
  protected void updateEnabled() {
  }

  protected boolean isOptionEnabled() {
    return enabledCheckBox.isSelected();
  }

  /**
   * Shows a message and focuses the field where its trimmed text is not four numbers.
   */
  protected boolean checkVersion(JTextField field, String what) {
    if (VERSION.matcher(field.getText().trim()).matches()) {
      return true;
    }
    GuiBootstrap.showMessage(getOwnerWindow(), "Invalid version",
        "The " + what + " must consist of 4 numbers separated by spaces, commas or dots.", JOptionPane.ERROR_MESSAGE);
    field.requestFocus();
    return false;
  }

  protected ProjectConfig getConfig() {
    return getProject();
  }

  private VersionInfo getVersionInfo() {
    return getProject().getExecutableInfo().getVersionInfo();
  }
}
