/*
 * Opens a project configuration into the wizard, either through the Open button's file chooser or
 * through the Reopen button's list of recent files. Both paths end in openProjectFile.
 * openProjectFile asks to discard unsaved changes, loads the file, records it as recent, and hands
 * the project to the wizard. As the RecentFilesHandler for its RecentFilesButton, the page
 * supplies the recent list from AppSettings, clears it, and opens entries from it. The button is
 * refreshed on each show and after each successful load so its list stays current.
 */
package com.melmedor.wizard.pages;

import com.welneria.framework.gui.ButtonHelper;
import com.welneria.framework.gui.ComponentHelper;
import com.welneria.framework.gui.LabelPanel;
import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.gui.recent.RecentFilesButton;
import com.welneria.framework.gui.recent.RecentFilesHandler;
import com.melmedor.GuiBootstrap;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigReader;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.AppSettings;
import com.melmedor.config.gui.WelcomeFooterPanel;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;
import com.melmedor.config.ConfigFiles;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jdom2.JDOMException;
import org.jetbrains.annotations.NotNull;

public class WelcomePage extends WizardPage implements RecentFilesHandler {
  private static final String pageName = WelcomePage.class.getName();

  private JButton openButton;
  private RecentFilesButton reopenButton;
  private LabelPanel currentFileLabel;

  public WelcomePage(final ConfigWizard myWizard) {
    super(myWizard, pageName);
    initialize();
  }

  /**
   * Writes to the label created in createComponents, so calling this before that method runs would
   * fail.
   */
  public void setCurrentFile(final String currentFileName) {
    currentFileLabel.getLabel().setText(currentFileName);
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // The source is compared by identity, and events from any other source go to the superclass
    // handler.
    if (e.getSource() == openButton) {
      openWithChooser();
    } else {
      super.actionPerformed(e);
    }
  }

  @Override
  protected String getTitle() {
    return "Welcome to " + MelmeDorApplication.appName + "!";
  }

  @Override
  public void onShow() {
    super.onShow();
    // Refreshing on every show picks up recent files added since the page was last displayed.
    reopenButton.refresh();
  }

  public void openProjectFile(final File selectedFile) {
    // A null file is ignored before any prompt, so nothing changes.
    if (selectedFile == null) {
      return;
    }
    // If the user declines to discard unsaved changes, the current project stays loaded.
    if (!getWizard().confirmDiscardChanges()) {
      return;
    }

    final ProjectConfig project;
    try {
      final String filePath = selectedFile.getPath();
      project = ProjectConfig.load(filePath, new ConfigReader());
      // The file is recorded as recent only after load returns. A file whose load throws is never
      // added to the list.
      AppSettings.getInstance().addRecentFile(filePath);
    } catch (IOException e) {
      GuiBootstrap.showMessage(getOwnerWindow(), "Project file could not be loaded",
              "There was an error loading " + selectedFile.getPath() + "\n" + e.getMessage(),
              JOptionPane.ERROR_MESSAGE);
      return;
    } catch (JDOMException ex) {
      GuiBootstrap.showMessage(getOwnerWindow(), "Project file could not be loaded",
              "The config file " + selectedFile.getPath() + " is invalid:\n" + ex.getMessage(),
              JOptionPane.ERROR_MESSAGE);
      return;
    }

    getWizard().setProject(project);
    // After the loaded project is installed, the modified flag is set only when the loaded
    // configuration reports that it needs saving. The wizard then treats it as unsaved.
    if (project.needsSave()) {
      getWizard().setModified(true);
    }
    reopenButton.refresh();
  }

  @Override
  protected void createComponents() {
    super.createComponents();
    // Hides the inherited back button on this page.
    backButton.setVisible(false);
    openButton = ButtonHelper.prepare(new JButton("Open"));
    ComponentHelper.configure(openButton);
    reopenButton = new RecentFilesButton("Reopen", this);
    reopenButton.setHorizontalTextPosition(SwingConstants.LEFT);
    ComponentHelper.configure(reopenButton);

    currentFileLabel = new LabelPanel(false);
    // The bold font is derived from the panel's font rather than the label's own.
    currentFileLabel.getLabel().setFont(currentFileLabel.getFont().deriveFont(Font.BOLD));

    // For a new project the label is left empty, since it has no file name to show.
    if (!getProject().isNew()) {
      currentFileLabel.getLabel().setText(getProject().getFileName());
    }
  }

  @Override
  protected void addListeners() {
    super.addListeners();
    openButton.addActionListener(this);
  }

  @Override
  protected JPanel buildPanel() {
    final JPanel result = new JPanel(new MigLayout("insets 0, wrap",
            "[grow]", "[][]push[]"));
    result.add(new MultiLineLabel("With " + MelmeDorApplication.appName +
            ", you can produce windows executables to start up your Java applications " +
            "in a secure, professional and attractive way.\n\nThis wizard leads you " +
            "step by step to collect all required information to compile the executable. " +
            "Press the help button at any time to get more information and detailed " +
            "instructions.\n"), "growx");
    result.add(createOpenPanel(), "growx");
    result.add(new WelcomeFooterPanel(this), "growx");
    return result;
  }

  private JPanel createOpenPanel() {
    final JPanel result = createSection("Open Configuration", new MigLayout("insets 0",
            "[grow]", "[][]unrel[][]"));
    result.add(new MultiLineLabel("Click on [Open] to load an existing " +
            "configuration. To try out " + MelmeDorApplication.appName +
            ", there are sample configuration files in the demo subdirectory of the " +
            MelmeDorApplication.appName + " installation."), "growx");

    // "newline, split" starts a new row and shares its cell between the Open button and the
    // current-file label.
    result.add(openButton, "newline, split");
    result.add(currentFileLabel, "growx");

    result.add(new MultiLineLabel("Click on [Reopen] to open a previously " +
            "saved or loaded configuration."), "newline, growx");
    result.add(reopenButton, "newline");
    return result;
  }

  private void openWithChooser() {
    final File selectedFile = ConfigFiles.openConfigFile(getOwnerWindow());
    openProjectFile(selectedFile);
  }

  @Override
  public void clearRecentFiles() {
    AppSettings.getInstance().clearRecentFiles();
  }

  @Override
  public List<String> getRecentFiles() {
    return AppSettings.getInstance().getRecentFiles();
  }

  @Override
  public void openFile(String file, @NotNull Map<String, String> parameters) {
    openProjectFile(new File(file));
  }

  @Override
  @NotNull
  public Map<String, String> getOptions(String file) {
    return Collections.emptyMap();
  }
}
