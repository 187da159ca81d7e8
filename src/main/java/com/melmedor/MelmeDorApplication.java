/*
 * Fills in ApplicationBase's hooks for melmedor: loading a ProjectConfig, compiling it on the
 * console or handing it to the config wizard in GUI mode, and answering each license state. One
 * instance lives in a static field. main builds a standalone console instance and passes the
 * arguments to run. createApplication builds one under a parent, whose directories and flags the
 * inherited getters then return. Settings and license data come from the AppSettings singleton.
 * applyCommandLine stores the destination and require-license options, and applyOverrides and
 * showLicenseMessage read them later.
 */
package com.melmedor;

import com.welneria.framework.FrameworkSetup;
import com.welneria.framework.gui.GuiSupport;
import com.welneria.framework.gui.MainWindow;
import com.welneria.framework.license.LicenseDialog;
import com.welneria.framework.license.LicenseInfo;
import com.melmedor.build.CompileException;
import com.melmedor.build.Compiler;
import com.melmedor.config.AppSettings;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigReader;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.SettingsStore;
import com.melmedor.config.ui.MelmeDorLicenseDialog;
import com.melmedor.wizard.ConfigWizard;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.SwingUtilities;

import org.jdom2.JDOMException;

/**
 * Entry point for melmedor. One instance is kept in a static field, and getInstance returns null
 * until createStandalone or createApplication has run.
 */
public class MelmeDorApplication extends ApplicationBase {

    private static final String appNameProperty = "melmedor.appname";
    private static final String demoDirName = "demo";
    /**
     * Not final because the static block picks its value. CommandLineHandler uses it in every
     * message it prints.
     */
    public static String appName;
    public static final URL homepageUrl;
    public static final URL trialUrl;
    /**
     * Both create methods throw while this is set. reset clears it so that one of them can be
     * called again.
     */
    private static MelmeDorApplication instance;

    static {
        // The melmedor.appname system property replaces the name used in messages and usage text.
        // Without it, "melmedor" is used.
        String property = System.getProperty(appNameProperty);
        if (property != null) appName = property;
        else appName = "melmedor";
        homepageUrl = toUrl("http://www.product.example");
        trialUrl = toUrl("http://www.vendor.example/redir?product=melmedor&target=trial");
    }

    public static void main(String[] args) {
        // main always builds a console instance, so run parses options with the command-line
        // handler instead of taking args[0] as the file.
        createStandalone(false);
        instance.run(args);

        // Failures that go through CommandLineHandler or showErrorAndExit have already ended the
        // process with status 1 before this line.
        System.exit(0);
    }

    public static MelmeDorApplication getInstance() {
        return instance;
    }

    /**
     * Also clears the current main window, so a later instance does not find the earlier one's
     * window.
     */
    public static void reset() {
        instance = null;
        MainWindow.setCurrent(null);
    }

    /**
     * Unlike createStandalone, this registers no help provider. Setting configured marks the
     * instance as created under a parent, and isConfigured and searchesStandardLocations report
     * that flag.
     */
    public static void createApplication(boolean guiMode, ApplicationBase parent) {
        if (instance != null) throw new RuntimeException("Application has already been created");
        instance = new MelmeDorApplication(guiMode);
        instance.setParent(parent);
        instance.configured = true;
    }

    public static void createStandalone(boolean guiMode) {
        if (instance != null) throw new RuntimeException("Application has already been created");
        FrameworkSetup.register(new MelmeDorHelpProvider());
        instance = new MelmeDorApplication(guiMode);
    }

    /**
     * Stays null unless -d was given on the console.
     */
    private String destinationOverride = null;
    private ConfigWizard wizard;
    private boolean configured = false;
    /**
     * Set only in applyCommandLine, so it stays false in GUI mode, where parseArgs never calls
     * that hook.
     */
    private boolean licenseRequired;

    public MelmeDorApplication(boolean guiMode) {
        super(guiMode);
    }

    public String getDestinationOverride() {
        return destinationOverride;
    }

    /**
     * The default output directory of the settings, where file choosers start without a last
     * directory.
     */
    public File getDefaultDirectory() {
        return new File(getSettings().getDefaultDirectory().getValue());
    }

    public boolean isConfigured() {
        return configured;
    }

    /**
     * Raises the inherited method's visibility to public. It still returns the parent's flag when
     * a parent is set.
     */
    @Override
    public boolean isPreserve() {
        return super.isPreserve();
    }

    @Override
    protected LicenseInfo createLicenseCheck() {
        // This is the same license object that registerLicenseKey writes to, so a key passed with
        // -L is the one validated.
        return AppSettings.getInstance().getLicenseInfo();
    }

    @Override
    protected String getDistName() {
        return demoDirName;
    }

    @Override
    protected void applyOverrides(ConfigDocument document) {
        // The cast holds because loadConfig only returns ProjectConfig documents.
        final ProjectConfig config = (ProjectConfig) document;
        if (releaseVersion != null) {
            // Applies -r to the in-memory document only. The config file on disk is left
            // unchanged.
            config.getExecutableInfo().getVersionInfo().setProductVersion(releaseVersion);
            logStep("Overriding application version with " + releaseVersion, true);
        }
        // The destination is only logged here. Other code reads it through getDestinationOverride.
        if (destinationOverride != null) {
            logStep("Overriding output directory for executable with " + destinationOverride, true);
        }
    }

    @Override
    protected void compile(ConfigDocument document) {
        Compiler compiler = new Compiler((ProjectConfig) document, this);
        try {
            compiler.compile();
        } catch (CompileException ex) {
            commandLine.exitWithMessage("compilation failed. Reason: " + ex.getMessage());
        } catch (InterruptedException e) {
            commandLine.exitWithMessage("compilation was interrupted.");
        }
    }

    @Override
    protected CommandLineHandler createCommandLine() {
        return new MelmeDorCommandLineHandler();
    }

    @Override
    protected String getWizardMessage() {
        return "Opening wizard ...";
    }

    @Override
    protected void initializeGui() {
        GuiBootstrap.initialize();
    }

    @Override
    protected void openWizard(ConfigDocument document) {
        // Kept in a field so that handleLicenseServerLoss can save the wizard's project. The
        // project is set on the calling thread, and the window opens later on the event thread.
        wizard = new ConfigWizard();
        wizard.setProject((ProjectConfig) document);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                GuiSupport.prepareGui();
                wizard.open(null, GuiBootstrap.appIcons);                
            }
        });
    }

    @Override
    protected void reportCompiled(String time, ConfigDocument config) {
        // time comes from reportElapsed as seconds to one decimal, for example "2.4".
        logStep("Compiled executable for " + ((ProjectConfig)config).getExecutableInfo().getDisplayName(false) + " in " + time + " seconds.", false);
    }

    @Override
    public void saveSettings() {
        // Setting the system property melmedor.dontSaveConfig to true skips saving. Save failures are
        // printed and do not stop the application.
        if (!Boolean.getBoolean("melmedor.dontSaveConfig")) {
            try {
                AppSettings.getInstance().save();
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
    }

    @Override
    protected SettingsStore getSettings() {
        return AppSettings.getInstance();
    }

    @Override
    protected void applyCommandLine(CommandLineHandler.Options options) {
        destinationOverride = options.getDestination();
        // Only a console run can require a license. The cast relies on createCommandLine's handler
        // producing that options type.
        licenseRequired = !isGuiMode() && ((MelmeDorCommandLineHandler.CommandLineOptions)options).isRequireLicense();
    }

    @Override
    protected String getAppId() {
        return "melmedor";
    }

    @Override
    protected List<Image> getIcons() {
        return GuiBootstrap.appIcons;
    }

    @Override
    protected LicenseDialog createLicenseDialog() {
        return new MelmeDorLicenseDialog();
    }

    @Override
    protected String getProductFolder() {
        return "melmedor";
    }

    @Override
    protected boolean alwaysUseTemplate() {
        return false;
    }

    @Override
    protected ConfigDocument loadConfig(String configFileName) throws IOException, JDOMException {
        return ProjectConfig.load(configFileName, new ConfigReader());
    }

    @Override
    protected void onUnregistered() {
        showLicenseMessage("Unregistered evaluation version", false);
    }

    @Override
    protected void onInvalidLicense() {
        showLicenseMessage("The supplied license is invalid.", true);
    }

    @Override
    protected void onExpiredLicense() {
        showLicenseMessage("The license has expired.", true);
    }


    @Override
    protected void onPreviousVersion() {
        showLicenseMessage("The supplied license is for a previous version of melmedor.", true);
    }

    @Override
    protected void onNewerVersion() {
        showLicenseMessage("The supplied license is for a newer version of melmedor.", true);
    }

    @Override
    protected void onOtherProduct() {
        showLicenseMessage("The supplied license is for another product.", true);
    }

    /**
     * If a license is required, the process exits with status 1 and opens no dialog. Otherwise it
     * only logs. For example, an expired license without the requirement logs "The license has
     * expired. Entering unregistered mode."
     */
    private void showLicenseMessage(String message, boolean invalid) {
        if (licenseRequired) {
            showErrorAndExit(message + " Please run the command line executable with the -L [license key] option or open the " + appName + " wizard to enter a license key.", false);
        } else {
            logStep(message + (invalid ? " Entering unregistered mode." : ""), false);
        }
    }

    /**
     * Both branches end with exit status 0. The GUI branch relies on openWizard having set the
     * wizard.
     */
    public void handleLicenseServerLoss() {
        if (isGuiMode()) {
            GuiBootstrap.showMessage(wizard, "License server communication error", "Contact with the license server has been lost.\n" + appName + " will now save your project and quit.", 0);
            wizard.saveProject();
        } else {
            getInstance().logStep("License server is offline.", false);
        }
        System.exit(0);
    }

    /**
     * The folder file choosers for the document's entries start in: the last folder chosen, else
     * the document's own folder.
     */
    public File getLastDirectory(ConfigDocument document) {
        String last = AppSettings.getInstance().getFileSettings().getLastDirectory();
        // A stored folder is used only while it is non-empty and still exists as a directory.
        // Otherwise the result is the document's base directory, or the default directory when the
        // document is null.
        if (!last.isEmpty() && new File(last).isDirectory()) return new File(last);
        return document == null ? getDefaultDirectory() : document.getBaseDirectory();
    }

    /**
     * Remembers the folder of a file chosen for an entry of the document.
     */
    public void setLastDirectory(File directory, ConfigDocument document) {
        // The path is stored once in the file settings, not per document, so the next
        // getLastDirectory call for any document returns it. A null directory stores null.
        AppSettings.getInstance().getFileSettings().setLastDirectory(directory == null ? null : directory.getPath());
    }

    /**
     * Whether the registry entry of the JRE search sequence also searches the standard locations
     * of Java runtimes. It does in embedded mode, whose launchers run on several platforms (the
     * same flag as isConfigured, which the other texts of that mode follow).
     */
    public boolean searchesStandardLocations() {
        return isConfigured();
    }
}
