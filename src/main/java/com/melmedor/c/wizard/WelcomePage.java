/*
 * Shows the wizard's first page, where a project configuration is opened from a file chooser or
 * from a list of recent files. The Open button and reopen entries both lead to loadProjectFile.
 * That method asks the wizard to close the current project, reads the file into a ProjectConfig,
 * records it as recent, and installs it in the wizard. refreshReopenState rebuilds the recent list
 * and enables the Reopen button when that list has more than one component; it runs when the page
 * is shown and after every successful load. createComponents builds the buttons and label, and
 * buildPanel then lays them out.
 */
package com.melmedor.c.wizard;

import com.welneria.framework.gui.ButtonHelper;
import com.welneria.framework.gui.ComponentHelper;
import com.welneria.framework.gui.LabelPanel;
import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.gui.PopupButton;
import com.melmedor.MelmeDorApplication;
import com.melmedor.GuiBootstrap;
import com.melmedor.config.AppSettings;
import com.melmedor.config.ConfigReader;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.gui.WelcomeFooterPanel;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;
import com.melmedor.config.ConfigFiles;
import com.melmedor.wizard.pages.recent.RecentProjectsPopup;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jdom2.JDOMException;

public class WelcomePage extends WizardPage {
    private static final String className = WelcomePage.class.getName();
    private final static String pageId = "melmedor.wizard.welcome";

    /**
     * Popup content behind reopenButton; it is rebuilt from the recent files each time the reopen
     * state is refreshed.
     */
    private RecentProjectsPopup recentProjectsPanel;
    private JButton openButton;
    private PopupButton reopenButton;
    /**
     * Shows the current project's file name in bold; other code can set its text through
     * setCurrentConfigText.
     */
    private LabelPanel currentConfigLabel;

    public WelcomePage(ConfigWizard c) {
        super(c, className);
        initialize();
    }

    @Override
    public String getKey() {
        return pageId;
    }

    public void setCurrentConfigText(String text) {
        currentConfigLabel.getLabel().setText(text);
    }

    /**
     * Events from the Open button start a file choice; events from any other source, such as the
     * inherited buttons, go to the base page.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == openButton)
            openProject();
        else
            super.actionPerformed(e);
    }

    @Override
    protected String getTitle() {
        return "Welcome to " + MelmeDorApplication.appName + "!";
    }

    /**
     * The recent list can change while other pages are shown, so it is rebuilt each time this page
     * appears.
     */
    @Override
    public void onShow() {
        super.onShow();
        refreshReopenState();
    }

    /**
     * Does nothing for a null file or when the wizard's confirmClose refuses, so the open project
     * stays untouched.
     */
    public void loadProjectFile(File file) {
        if (file == null || !getWizard().confirmClose())
            return;

        ProjectConfig config;
        try {
            String name = file.getPath();
            config = ProjectConfig.load(name, new ConfigReader());
            // The file is added to the recent list only after load returns without throwing, so
            // files that fail to load never appear under Reopen.
            AppSettings.getInstance().addRecentFile(name);
        } catch (IOException e) {
            GuiBootstrap.showMessage(getOwnerWindow(), "Project file could not bo loaded",
                    "There was an error loading " + file.getPath() + '\n' + e.getMessage(),
                    JOptionPane.ERROR_MESSAGE);
            return;
        } catch (JDOMException e) {
            GuiBootstrap.showMessage(getOwnerWindow(), "Project file could not bo loaded",
                    "The config file " + file.getPath() + " is invalid:\n" +
                            e.getMessage(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        getWizard().setProject(config);
        // A config that reports needsSave straight after loading marks the wizard modified, so the
        // user is asked to save it later.
        if (config.needsSave())
            getWizard().setModified(true);
        refreshReopenState();
    }

    public void refreshReopenState() {
        recentProjectsPanel.rebuild();
        // The button needs more than one component in the popup. With exactly one component it
        // stays disabled.
        reopenButton.setEnabled(recentProjectsPanel.getComponentCount() > 1);
    }

    @Override
    protected void createComponents() {
        super.createComponents();
        recentProjectsPanel = new RecentProjectsPopup(this);
        // The help button inherited from the page is hidden here.
        helpButton.setVisible(false);
        openButton = ButtonHelper.prepare(new JButton("Open"));
        ComponentHelper.configure(openButton);
        reopenButton = new PopupButton("Reopen", arrowIcon, recentProjectsPanel);
        reopenButton.setHorizontalTextPosition(SwingConstants.LEFT);
        ComponentHelper.configure(reopenButton);
        currentConfigLabel = new LabelPanel(false);
        currentConfigLabel.getLabel().setFont(
                currentConfigLabel.getFont().deriveFont(Font.BOLD));
        // A new project has no file yet, so the label stays empty until setCurrentConfigText or a
        // load fills it.
        if (!getProject().isNew())
            currentConfigLabel.getLabel().setText(getProject().getFileName());
    }

    @Override
    protected void addListeners() {
        super.addListeners();
        openButton.addActionListener(this);
    }

    @Override
    protected JPanel buildPanel() {
        // One growing column in which each component wraps to its own row. The push gap before the
        // third row moves the footer panel to the bottom of the page.
        JPanel panel = new JPanel(new MigLayout("insets 0, wrap", "[grow]", "[][]push[]"));
        panel.add(new MultiLineLabel("With " + MelmeDorApplication.appName + ", you can produce windows executables to start up your Java "
                + "applications in a secure, professional and attractive way.\n\n"
                + "This wizard leads you step by step to collect all required "
                + "information to compile the executable. Press the help button at any time "
                + "to get more information and detailed instructions.\n"), "growx");
        panel.add(createOpenPanel(), "growx");
        panel.add(new WelcomeFooterPanel(this), "growx");
        return panel;
    }

    private JPanel createOpenPanel() {
        // Rows two and three are separated by an unrelated-gap, which sets the Reopen text apart
        // from the Open row.
        JPanel panel = createSection("Open Configuration", new MigLayout("insets 0",
                "[grow]", "[][]unrel[][]"));
        panel.add(new MultiLineLabel(
                "Click on [Open] to load an existing configuration. To try out " +
                        MelmeDorApplication.appName +
                        ", there are sample configuration files in the demo subdirectory of the " +
                        MelmeDorApplication.appName + " installation."),
                "growx");
        // "split" places the Open button and the current-config label in the same cell row, and
        // the label takes the remaining width.
        panel.add(openButton, "newline, split");
        panel.add(currentConfigLabel, "growx");
        panel.add(new MultiLineLabel(
                "Click on [Reopen] to open a previously saved or loaded configuration."),
                "newline, growx");
        panel.add(reopenButton, "newline");
        return panel;
    }

    /**
     * The chooser's result goes straight to loadProjectFile, which ignores null.
     */
    private void openProject() {
        loadProjectFile(ConfigFiles.openConfigFile(getOwnerWindow()));
    }
}
