/*
 * Final wizard page, shown once the executable has been built. From here the user can start the
 * built executable, save the project configuration to its current file or a new one, restart the
 * wizard with a fresh configuration, or exit. Clicks from all of these buttons arrive in
 * actionPerformed, which picks the action by comparing the event source with each button.
 * updateButtons runs on every show and refresh so that the button states follow the current
 * project and the wizard's modified flag. A successful saveConfiguration clears that flag and
 * calls updateButtons again.
 */
package com.melmedor.c.wizard;

import com.welneria.framework.gui.LinkLabel;
import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.util.OsUtil;
import com.melmedor.MelmeDorApplication;
import com.melmedor.GuiBootstrap;
import com.melmedor.GuiHelper;
import com.melmedor.build.Compiler;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;
import com.melmedor.mail.WebsiteAction;
import com.melmedor.config.ConfigFiles;
import com.melmedor.config.AppSettings;
import com.melmedor.config.ConfigReader;
import com.melmedor.config.LaunchType;
import com.melmedor.config.ProjectConfig;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class FinishPage extends WizardPage
{

    private final static String CLASS_NAME = FinishPage.class.getName();

    private static final String PAGE_KEY = "melmedor.wizard.finish";

    /**
     * Loaded once when the class initializes and shared by every tip bullet the page adds.
     */
    private static final Icon BULLET_ICON = GuiBootstrap.loadIcon("bullet_16.png");

    /**
     * Assigned in createComponents; addListeners, buildPanel and updateButtons dereference them,
     * so they rely on that method having run first.
     */
    private LinkLabel iconsLink;
    private LinkLabel install4jLink;
    private JButton startButton;
    private JButton saveButton;
    private JButton saveAsButton;

    public FinishPage(ConfigWizard wizard)
    {
        super(wizard, CLASS_NAME);
        initialize();
    }

    @Override
    public String getKey()
    {
        return PAGE_KEY;
    }

    @Override
    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    public void actionPerformed(ActionEvent event)
    {
        // Buttons are matched by identity. The inherited next and cancel buttons take new meanings
        // on this page, and any other source goes to the superclass.
        Object source = event.getSource();

        if (source == startButton)
        {
            launchProject();
        }
        else if (source == saveButton)
        {
            saveConfiguration(false);
        }
        else if (source == saveAsButton)
        {
            saveConfiguration(true);

        } else if (source == nextButton)
        {
            try
            {
                // Restart goes ahead only if the wizard confirms that unsaved changes may be
                // discarded. The new configuration is set as the project before the welcome page
                // is shown.
                if (getWizard().confirmDiscardChanges())
                {
                    ProjectConfig newConfig = ProjectConfig.load(null, new ConfigReader());
                    getWizard().setProject(newConfig);
                    showPage("welcome");
                }
            }
            catch (Exception e)
            {
                // A failure while loading is only printed, so the wizard stays on this page.
                e.printStackTrace();
            }


        } else if (source == cancelButton)
        {
            // The cancel button is relabeled Exit in createComponents and closes the main frame.
            getMainFrame().exit();
        } else
        {
            super.actionPerformed(event);
        }
    }

    @Override
    protected void onShow()
    {
        super.onShow();
        // Runs after the superclass show so the button states reflect the project as it is now.
        updateButtons();
    }

    @Override
    protected String getTitle()
    {
        return MelmeDorApplication.appName + " has finished";
    }

    @Override
    protected void createComponents()
    {
        super.createComponents();
        // Back is disabled on this page, and next and cancel are relabeled here for their Restart
        // and Exit roles in actionPerformed.
        backButton.setEnabled(false);
        nextButton.setText("Restart");
        cancelButton.setText("Exit");
        startButton = new JButton("Click Here to Start the Application", GuiBootstrap.melmedorIcon);
        saveButton = new JButton("Save");
        // Only the initial state; updateButtons also requires the wizard to be modified before
        // Save is enabled.
        saveButton.setEnabled(!getProject().isNew());
        saveAsButton = new JButton("Save As");

        // Each link label shows its URL as text and opens the same URL through a WebsiteAction.
        iconsLink = new LinkLabel(MelmeDorApplication.iconExperienceUrl.toString(), new WebsiteAction(MelmeDorApplication.iconExperienceUrl));

        install4jLink = new LinkLabel(MelmeDorApplication.install4jUrl.toString(), new WebsiteAction(MelmeDorApplication.install4jUrl));
    }

    @Override
    protected void addListeners()
    {
        super.addListeners();
        startButton.addActionListener(this);
        saveButton.addActionListener(this);
        saveAsButton.addActionListener(this);
    }

    @Override
    public void onRefresh()
    {
        updateButtons();
        super.onRefresh();
    }

    @Override
    protected JPanel buildPanel()
    {
        // One growing column with wrap, so each add starts a new row; the para gap separates the
        // intro text and start button from the two sections below.
        JPanel panel = new JPanel(new MigLayout("insets 0, wrap", "[grow]", "[][]para[][]"));

        String text = MelmeDorApplication.appName + " has been completed successfully.\n\n" +
                "The EXE for your Java application has been compiled and copied to the specified location.";
        MultiLineLabel label = new MultiLineLabel(text);
        panel.add(label, "growx");

        panel.add(startButton);

        panel.add(buildSaveSection(), "growx");

        panel.add(buildTipsSection(), "growx");

        return panel;
    }

    private JPanel buildSaveSection()
    {
        JPanel panel = createSection("Save Configuration", new MigLayout("insets 0", "[grow]", "[][]"));
        MultiLineLabel saveText = new MultiLineLabel("Click on [Save] to save the previously opened configuration or [Save as] to save this configuration to a different file.");
        panel.add(saveText, "growx");
        // split keeps Save and Save As on one row below the explanatory text.
        panel.add(saveButton, "newline, split");
        panel.add(saveAsButton);
        return panel;
    }

    private JPanel buildTipsSection()
    {
        // Two columns: the bullet icons in the first and the growing tip texts and links in the
        // second.
        JPanel panel = createSection("Further Tips", new MigLayout("insets 0", "[]unrel[grow]", "[][]para[][]"));

        addTip(panel, "To create a setup wizard for your application and to create launchers for other platforms, we recommend install4j. " +
                "install4j is available at ", install4jLink, true);

        addTip(panel, "For professional software icons, we recommend the IconExperience collection by Incors. " +
                "Icons from the IconExperience are used by " + MelmeDorApplication.appName + ". Check out the IconExperience at",
                iconsLink, false);

        return panel;
    }

    /**
     * Each tip takes two rows: a top-aligned bullet beside the text, then the link on the next row
     * with the bullet column skipped. Only a tip that is not first adds newline to its bullet, so
     * the first tip starts on the panel's first row.
     */
    private void addTip(JPanel panel, String text, LinkLabel link, boolean first)
    {
        JLabel label = new JLabel(BULLET_ICON);
        panel.add(label, "aligny top, " + (first ? "" : ", newline"));
        MultiLineLabel tipText = new MultiLineLabel(text);
        panel.add(tipText, "growx");
        panel.add(link, "newline, skip");
    }

    /**
     * Returns true when the configuration was saved, or when a plain Save was asked for on a new
     * project that has no file name yet. Returns false when the file chooser gave no file or the
     * save threw an exception.
     */
    public boolean saveConfiguration(boolean saveUnderNewName)
    {
        ProjectConfig config = getProject();
        File outputFile;
        if (saveUnderNewName)
        {
            outputFile = ConfigFiles.saveConfigFile(getOwnerWindow());
        }
        else
        {
            if (config.isNew())
            {
                return true;
            }
            outputFile = new File(config.getFileName());
        }
        // A null file from the chooser counts as a cancel: no message is shown.
        if (outputFile == null)
        {
            return false;
        }
        try
        {
            config.save(outputFile);
            // After a save the file is added to the recent-file list and the modified flag is
            // cleared. updateButtons then disables Save until the next change.
            AppSettings.getInstance().addRecentFile(outputFile.getPath());
            getWizard().setModified(false);
            updateButtons();
        }
        catch (Exception e)
        {
            // The error path returns before the success message, so exactly one of the two
            // messages is shown.
            GuiHelper.showMessage(getOwnerWindow(), "Project file could not be saved", "Error saving " + outputFile.toString() + "\n" + e.getMessage(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        GuiHelper.showMessage(getOwnerWindow(), "Saved successfully", "The configuration has been saved to " + outputFile.toString(), JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    private void launchProject()
    {
        // Canonicalizing the path is best effort; if it throws, the path from
        // Compiler.getExecutableFile is used as it is.
        File executable = Compiler.getExecutableFile(getProject());
        try
        {
            executable = executable.getCanonicalFile();
        }
        catch (IOException e)
        {
            //ignore
        }
        String[] cmdLine;
        // Console launchers are wrapped in the command that OsUtil.getConsoleCommand builds. Every
        // other type runs the executable as a single-element command line.
        if (getProject().getLaunchSettings().getType() == LaunchType.CONSOLE)
        {
            cmdLine = OsUtil.getConsoleCommand(executable.toString());
        }
        else
        {
            cmdLine = new String[]{executable.toString()};
        }
        try
        {
            // The process is started without waiting for it or reading its output; only a failure
            // to start is reported.
            new ProcessBuilder(cmdLine).start();
        }
        catch (IOException e)
        {
            GuiHelper.showMessage(getMainFrame(), "Execution error", "The execution of " + executable.toString() + "\nhas failed.",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private void updateButtons()
    {
        // For example, a project loaded from a file and then edited enables Save, while a new
        // project never does, whatever its modified state.
        saveButton.setEnabled(!getProject().isNew() && getWizard().isModified());
        LaunchType type = getProject().getLaunchSettings().getType();
        // Visible only on Windows and only for the CONSOLE and GUI launch types. This is also why
        // launchProject's non-console branch only runs for GUI launchers.
        startButton.setVisible(OsUtil.isWindows() && (
                type == LaunchType.CONSOLE
                        || type == LaunchType.GUI));
    }
}
