package com.melmedor;

import com.welneria.framework.ErrorReporting;
import com.welneria.framework.license.LicenseDialog;
import com.welneria.framework.license.LicenseManager;
import com.welneria.framework.gui.DesktopGraphicsUtils;
import com.melmedor.compiler.CompilationException;
import com.melmedor.compiler.ExecutableCompiler;
import com.melmedor.config.AppSettings;
import com.melmedor.config.ExecutableProject;
import com.melmedor.config.ProjectContext;
import com.melmedor.config.ProjectLoader;
import com.melmedor.config.SettingsStore;
import com.melmedor.config.dialogs.ProgressWindow;
import com.melmedor.wizard.WizardFrame;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdom2.JDOMException;

public class MelmeDorApplication extends BaseApplication {
  public static final String JAR_FILE_NAME = "exe4jlib.jar";

  private static final String APP_NAME_PROPERTY = "melmedor.appname";
  private static final String DEFAULT_DISTRIBUTION = "demo";

  public static String APP_NAME;

  public static final URL DOWNLOAD_URL;
  public static final URL TRIAL_URL;

  static {
    // The system property replaces the default name used in usage lines, error messages and
    // license prompts.
    String appName = System.getProperty(APP_NAME_PROPERTY);
    if (appName != null) {
      APP_NAME = appName;
    } else {
      APP_NAME = "melmedor";
    }
    DOWNLOAD_URL = toUrl("https://www.vendor.example/download/melmedor/files");
    TRIAL_URL = toUrl("https://www.vendor.example/redir?product=melmedor&target=trial");
  }

  /**
   * Command-line entry point. Failure paths leave earlier with status 1; reaching the end always
   * exits with 0, even if other non-daemon threads are still running.
   */
  public static void main(String args[]) {
    MelmeDorApplication.create(false);
    instance.run(args);
    System.exit(0);
  }

  private static MelmeDorApplication instance;

  public static MelmeDorApplication getInstance() {
    return instance;
  }

  /**
   * Clears the singleton and the window registry so that create or launch can run again.
   */
  public static void reset() {
    instance = null;
    WindowRegistry.reset();
  }

  public static void launch(boolean gui, BaseApplication parent) {
    // Unlike create, this installs no exception handler, and it sets a parent so directory and
    // flag getters answer from that parent.
    if (instance != null) throw new RuntimeException("Application has already been created");
    instance = new MelmeDorApplication(gui);
    instance.setParent(parent);
    instance.delegated = true;
  }

  public static void create(boolean gui) {
    if (instance != null) throw new RuntimeException("Application has already been created");

    ErrorReporting.setExceptionHandler(new ThreadExceptionHandler());
    instance = new MelmeDorApplication(gui);
  }

  private WizardFrame wizard;

  private boolean promptForLicenseKey;
  private String outputDirOverride = null;
  private boolean delegated = false;

  private MelmeDorApplication(boolean gui) {
    super(gui);
  }

  public String getOutputDirOverride() {
    return outputDirOverride;
  }

  public boolean isDelegated() {
    return delegated;
  }

  @Override
  public boolean isPreserve() {
    return super.isPreserve();
  }

  @Override
  protected LicenseManager createLicenseManager() {
    return AppSettings.getInstance().getLicenseManager();
  }

  @Override
  protected String getDistributionName() {
    return DEFAULT_DISTRIBUTION;
  }

  @Override
  protected void applyOverrides(ProjectContext project) {
    ExecutableProject executable = (ExecutableProject) project;
    // The release version comes from the -r option and replaces the version stored in the project.
    if (releaseVersion != null) {
      executable.getApplicationSettings().getVersionSettings().setVersion(releaseVersion);
      log("Overriding application version with " + releaseVersion, true);
    }
    // The destination is only logged here; consumers read it through getOutputDirOverride.
    if (outputDirOverride != null) {
      log("Overriding output directory for executable with " + outputDirOverride, true);
    }
  }

  @Override
  protected void compile(ProjectContext project) {
    ExecutableCompiler compiler = new ExecutableCompiler((ExecutableProject) project, false, this);
    try {
      compiler.compile();
    } catch (CompilationException e) {
      // printError exits with status 1, so a failed or interrupted compilation never returns to
      // run.
      commandLineHandler.printError("compilation failed. Reason: " + e.getMessage());
    } catch (InterruptedException e) {
      commandLineHandler.printError("compilation was interrupted.");
    }
  }

  @Override
  protected CommandLineHandler createCommandLineHandler() {
    return new ExeCommandLineHandler();
  }

  @Override
  protected String getStartupMessage() {
    return "Opening wizard ...";
  }

  @Override
  protected void initLookAndFeel() {
    GuiHelpers.initLookAndFeel();
  }

  @Override
  protected void openWizard(ProjectContext project) {
    // The frame is built on the event thread, so the wizard field stays null until this task has
    // run.
    SwingUtilities.invokeLater(() -> {
      wizard = new WizardFrame();
      wizard.setProject((ExecutableProject) project);
      DesktopGraphicsUtils.initialize();
      wizard.open(null, GuiHelpers.frameIcons);
    });
  }

  @Override
  protected void reportCompiled(String elapsed, ProjectContext project) {
    log("Compiled executable for " + ((ExecutableProject) project).getExecutableSettings().getExecutableName(false) + " in " + elapsed + " seconds.", false);
  }

  @Override
  public void saveSettings() {
    // The save is skipped only when this system property is "true", ignoring case. Save errors are
    // printed and do not stop the caller.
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
  protected void applyOptions(CommandLineHandler.CommandLineOptions options) {
    outputDirOverride = options.getDestination();
    // Set only in command-line mode. The cast relies on the options coming from the handler
    // returned by createCommandLineHandler.
    promptForLicenseKey = !isGui() && (((ExeCommandLineHandler.ExeCommandLineOptions) options).isLicenseRequired());
  }

  @Override
  protected String getProductName() {
    return "melmedor";
  }

  @Override
  protected List<Image> getIcons() {
    return GuiHelpers.frameIcons;
  }

  @Override
  protected LicenseDialog createProgressWindow() {
    return new ProgressWindow();
  }

  @Override
  protected String getProductId() {
    return "melmedor";
  }

  @Override
  protected boolean isUsingInlineConfig() {
    return false;
  }

  @Override
  protected ProjectContext readConfigFile(String configFile) throws IOException, JDOMException {
    return ExecutableProject.load(configFile, new ProjectLoader());
  }

  @Override
  protected void onUnregisteredLicense() {
    showLicenseMessage("Unregistered evaluation version", false);
  }

  @Override
  protected void onInvalidLicense() {
    showLicenseMessage( "The supplied license is invalid.", true);
  }

  @Override
  protected void onExpiredLicense() {
    showLicenseMessage("The license has expired.", true);
  }

  @Override
  protected void onPreviousVersionLicense() {
    showLicenseMessage("The supplied license is for a previous version of melmedor.", true);
  }

  @Override
  protected void onNewerVersionLicense() {
    showLicenseMessage("The supplied license is for a newer version of melmedor.", true);
  }

  @Override
  protected void onOtherProductLicense() {
    showLicenseMessage("The supplied license is for another product.", true);
  }

  private void showLicenseMessage(String message, boolean entersUnregisteredMode) {
    // Prompting is only ever enabled without a GUI, so showError here logs the text and exits with
    // status 1. Otherwise the message is only logged and the run continues.
    if (promptForLicenseKey) {
      showError(message + " Please run the command line executable with the -L [license key] option or open the " + APP_NAME + " wizard to enter a license key.", false);
    } else {
      log(message + (entersUnregisteredMode ? " Entering unregistered mode." : ""), false);
    }
  }

  public void onLicenseServerOffline() {
    // Both paths end with exit status 0. The GUI path saves the project through the wizard first.
    if (isGui()) {
      GuiHelpers.showMessage(wizard, "License server communication error", "Contact with the license server has been lost.\n" + APP_NAME + " will now save your project and quit.", JOptionPane.ERROR_MESSAGE);
      wizard.saveAndExit();
    } else {
      getInstance().log("License server is offline.", false);
    }
    System.exit(0);
  }

  @Override
  protected File getLicenseFile() {
    // The license file is the library jar one directory above the base directory, which comes from
    // the parent when one is set.
    return new File(getInstance().getBaseDir(), "../" + JAR_FILE_NAME);
  }
}
