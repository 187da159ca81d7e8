/*
 * Edits the single boolean flag in the project's ExecutableInfo through one checkbox.
 * createComponents builds the checkbox and buildPanel places it under an explanatory label. onShow
 * copies the stored flag into the checkbox, and saveFields copies the selection back. buildPanel
 * and both handlers use the field, so they rely on createComponents having run first.
 */
package com.melmedor.wizard.pages;

import com.welneria.framework.gui.MultiLineLabel;
import com.melmedor.config.ExecutableInfo;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Wizard page for the launcher config's single 64-bit flag.
 */
public class ArchitecturePage extends WizardPage {
  /**
   * The fully qualified class name is this page's name, passed to the superclass constructor.
   */
  private static final String pageName = ArchitecturePage.class.getName();

  /**
   * Null until createComponents assigns it.
   */
  private JCheckBox use64BitCheckBox;

  public ArchitecturePage(final ConfigWizard myWizard) {
    super(myWizard, pageName);
    initialize();
  }

  @Override
  protected String getTitle() {
    return "Select the architecture of the generated executable";
  }

  @Override
  protected void onShow() {
    super.onShow();
    ExecutableInfo settings = getProject().getExecutableInfo();
    // The checkbox mirrors ExecutableInfo.is64Bit, and saving writes the selection back as it is.
    use64BitCheckBox.setSelected(settings.is64Bit());
  }

  @Override
  protected void saveFields() {
    super.saveFields();
    ExecutableInfo settings = getProject().getExecutableInfo();
    // Every save writes the current checkbox state, even if it was never changed after onShow.
    settings.set64Bit(use64BitCheckBox.isSelected());
  }

  @Override
  protected void createComponents() {
    super.createComponents();
    use64BitCheckBox = new JCheckBox("Generate 64-bit executable");
  }

  @Override
  protected JPanel buildPanel() {
    // There are two rows: the explanation label, then the checkbox.
    JPanel result = new JPanel(new MigLayout("insets 0, wrap", "[grow]", "[][]"));
    // The "growx" constraint stretches the label across the single growing column; the checkbox
    // keeps its natural width.
    result.add(new MultiLineLabel("If the application should run with a 64-bit JVM, you " +
            "can choose to generate a 64-bit executable.\n\nNote that " +
            "the launcher will not run with 32-bit JVMs in that case. This means " +
            "that it will not run on a 32-bit Windows at all.\n"), "growx");
    result.add(use64BitCheckBox);
    return result;
  }
}
