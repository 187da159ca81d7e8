package com.melmedor.wizard.pages;

import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.gui.chooser.DirectoryChooser;
import com.welneria.framework.gui.chooser.DirectoryChooserFilter;
import com.melmedor.c.c.searchsequence.SearchSequencePanel;
import com.melmedor.config.settings.RuntimeSettings;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Wizard page for the JRE search sequence: the places where the launcher looks for a JRE or JDK,
 * in their order. The list is the project's RuntimeSettings; its directory entries browse with
 * the page's directory chooser.
 */
public class JreSearchPage extends WizardPage {
  private static final String pageName = JreSearchPage.class.getName();

  private SearchSequencePanel sequencePanel;
  private JPanel panel;

  public JreSearchPage(final ConfigWizard myWizard) {
    super(myWizard, pageName);
    initialize();
  }

  @Override
  protected String getTitle() {
    return "Configure search sequence";
  }

  @Override
  protected void onShow() {
    super.onShow();
    sequencePanel.setItems(getRuntimeSettings().getEntries(true));
  }

  @Override
  protected void saveFields() {
    super.saveFields();
    getRuntimeSettings().setEntries(sequencePanel.getItemsCopy());
  }

  private RuntimeSettings getRuntimeSettings() {
    return getProject().getJavaConfig().getRuntimeSettings();
  }

  /**
   * The editor's entry dialog makes entries for the project it was given, so another project gets
   * another editor.
   */
  @Override
  public void onRefresh() {
    super.onRefresh();
    panel.remove(sequencePanel.getComponent());
    createSequencePanel();
    sequencePanel.setItems(getRuntimeSettings().getEntries(true));
    panel.add(sequencePanel.getComponent(), "grow");
    panel.revalidate();
  }

  @Override
  protected void createComponents() {
    super.createComponents();
    createSequencePanel();
  }

  private void createSequencePanel() {
    sequencePanel = new SearchSequencePanel(this, getWizard(), getProject(), this);
    // The list is written to the project on each change, so the project shows as modified at once
    sequencePanel.addPropertyChangeListener(SearchSequencePanel.CONFIG_MODIFIED, e -> saveFields());
  }

  @Override
  protected JPanel buildPanel() {
    panel = new JPanel(new MigLayout("insets 0, wrap", "[grow]", "[][grow]"));
    panel.add(new MultiLineLabel("The launcher searches for a JRE or JDK in the order of the entries "
        + "below and starts the application with the first one that matches the version requirements."),
        "growx");
    panel.add(sequencePanel.getComponent(), "grow");
    return panel;
  }

  /**
   * The chooser of the directory entries: the page's directory chooser.
   */
  public DirectoryChooser createDirectoryChooser(boolean create) {
    return getDirectoryChooser(create);
  }

  /**
   * The same chooser under the name the 003 search-sequence editor asks for it (there the page is
   * called TypeSelector).
   */
  public DirectoryChooserFilter getDirectoryFilter(boolean create) {
    return getDirectoryChooser(create);
  }
}
