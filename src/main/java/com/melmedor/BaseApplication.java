package com.melmedor;

import com.welneria.framework.gui.MainWindow;
import com.welneria.framework.license.LicenseErrors;
import com.welneria.framework.license.LicenseServerClient;
import com.welneria.framework.license.LicenseDialog;
import com.welneria.framework.license.LicenseInfo;
import com.welneria.framework.util.CodeLocation;
import com.melmedor.build.Compiler;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.SettingsStore;
import com.install4j.api.Util;
import com.install4j.api.launcher.SplashScreen;
import com.install4j.api.launcher.Variables;
import com.install4j.runtime.installer.frontend.GUIHelper;

import java.awt.Image;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Stack;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdom2.JDOMException;

public abstract class BaseApplication implements LicenseServerClient.CollisionListener, ProgressReporter {
  private static final Pattern STYLE_MARKER_PATTERN = Pattern.compile("\u0001(.*?)\u0002");

  public static final URL PRODUCT_URL = toUrl("https://www.vendor.example");
  public static final URL ICON_EXPERIENCE_URL = toUrl("https://www.iconexperience.com");
  public static final URL OVERVIEW_URL = toUrl("https://www.vendor.example/products/install4j/overview.html");

  public static final String SUPPORT_EMAIL = "support@vendor.example";
  public static final String SALES_EMAIL = "sales@vendor.example";

  public static final String CONFIG_DIR_NAME = "config";
  public static final String RESOURCE_DIR_NAME = "resource";
  public static final String JAVADOC_DIR_NAME = "javadoc";
  public static final String BIN_DIR_NAME = "bin";
  public static final String REDIRECT_URL = "https://www.vendor.example/redir";
  public static final String SUPPORT_TARGET = "support";
  public static final String SALES_TARGET = "sales";

  public static final String BUILD_DATE = readBuildDate();
  public static final String BUILD_NUMBER = getCompilerVariable("buildNumber", "@BUILD_NUMBER@");
  public static final String VERSION = getCompilerVariable("sys.version", "@VERSION@");

  public static URL toUrl(String url) {
    try {
      return new URL(url);
    } catch (MalformedURLException e) {
      throw new RuntimeException("Invalid URL " + url);
    }
  }

  private static String readBuildDate() {
    String buildDate = getCompilerVariable("sys.date", "20150308");
    if (buildDate == null) return "@BUILD_DATE@";
    return buildDate.substring(0, 4) + "-" + buildDate.substring(4, 6) + "-" + buildDate.substring(6);
  }

  private static String getCompilerVariable(String key, String defaultValue) {
    try {
      String compilerVariable = Variables.getCompilerVariable(key);
      if (compilerVariable == null) {
        return defaultValue;
      }
      return compilerVariable;
    } catch (IOException e) {
      return defaultValue;
    }
  }


  private BaseApplication parent;
  private File baseDir, configDir, binDir, resourceDir, javadocDir, distDir, contentDir;
  private boolean installed;

  protected CommandLineHandler commandLineHandler;

  private boolean verbose = false, quiet = false, test = false, preserve = false, gui = false;
  protected String releaseVersion = null;
  protected String configFile = null;
  protected boolean usingTemplate = false;

  private long startTime = 0;

  private Stack<String> indentStack = new Stack<String>();

  protected BaseApplication(boolean gui) {
    this.gui = gui;
    commandLineHandler = createCommandLineHandler();
    indentStack.push("");
  }

  public String getConfigFile() {
    return configFile;
  }

  public File getBaseDir() {
    if (parent != null) return parent.baseDir;
    return baseDir;
  }

  public File getContentDir() {
    return contentDir;
  }

  public boolean isInstalled() {
    return installed;
  }

  public File getConfigDir() {
    if (parent != null) return parent.configDir;
    return configDir;
  }

  public File getResourceDir() {
    if (parent != null) return parent.resourceDir;
    return resourceDir;
  }

  public File getJavadocDir() {
    if (parent != null) return parent.javadocDir;
    return javadocDir;
  }

  public File getBinDir() {
    if (parent != null) return parent.binDir;
    return binDir;
  }

  public File getDistDir() {
    if (parent != null) return parent.distDir;
    return distDir;
  }

  protected boolean isTest() {
    if (parent != null) return parent.test;
    return test;
  }

  protected boolean isPreserve() {
    if (parent != null) return parent.preserve;
    return preserve;
  }

  public boolean isGui() {
    return gui;
  }

  protected boolean isVerbose() {
    if (parent != null) return parent.verbose;
    return verbose;
  }

  public boolean isUsingTemplate() {
    return usingTemplate;
  }

  public File resolveOutputFile(ConfigDocument fileContent) {
    if (parent != null) return parent.resolveOutputFile(fileContent);

    String outputFile = fileContent.getDirectory().getValue().trim();
    if (outputFile.length() == 0) return new File(getSettings().getDefaultDirectory().getValue().trim());

    File f = new File(outputFile);
    if (!f.isAbsolute()) {
      try {
        return new File(fileContent.getFile().getParentFile(), outputFile).getCanonicalFile();
      } catch (IOException e) {
        return new File("");
      }
    } else {
      return f;
    }
  }

  public void storeOutputFile(File file, ConfigDocument fileContent) {
    if (parent != null) {
      parent.storeOutputFile(file, fileContent);
      return;
    }

    if (file != null) {
      fileContent.getDirectory().setValue(file.getPath());
    }
  }

  @Override
  public void updateProgress(String message, float progressInPercent) {
  }

  @Override
  public void logStep(String message, boolean verboseOnly) {
    if (gui) {
      return;
    }
    if (!quiet && (verbose || !verboseOnly)) {
      message = STYLE_MARKER_PATTERN.matcher(message).replaceAll("");
      System.out.println(indentStack.peek() + message);
    }
  }

  @Override
  public void pushIndent(String scope) {
    indentStack.push(scope);
  }

  @Override
  public void pushNestedIndent(String scope) {
    pushIndent(indentStack.peek() + scope);
  }

  @Override
  public void popIndent() {
    indentStack.pop();
  }

  protected abstract void initLookAndFeel();

  protected abstract void openWizard(ConfigDocument fileContent);

  protected abstract String getDistributionName();

  protected abstract LicenseInfo createLicenseManager();

  protected abstract ConfigDocument readConfigFile(String configFile) throws IOException, JDOMException;

  protected abstract String getStartupMessage();

  protected abstract void compile(ConfigDocument fileContent);

  public abstract void saveSettings();

  protected abstract SettingsStore getSettings();

  protected abstract CommandLineHandler createCommandLineHandler();

  protected abstract void applyOptions(CommandLineHandler.Options options);

  protected abstract void reportCompiled(String elapsed, ConfigDocument fileContent);

  protected abstract void applyOverrides(ConfigDocument fileContent);

  protected abstract String getProductName();

  protected abstract List<Image> getIcons();

  protected abstract LicenseDialog createProgressWindow();

  protected abstract String getProductId();

  protected abstract boolean isUsingInlineConfig();

  protected abstract File getLicenseFile();

  public void run(String[] args) {
    initDirectories(null);

    parseArguments(args);

    startTimer();

    if (gui) {
      GUIHelper.invokeOnEDT(this::initLookAndFeel);
    }

    checkLicense();

    configFile = normalizeConfigPath( configFile );

    if (gui) {
      ConfigDocument fileContent = (ConfigDocument) GUIHelper.invokeOnEDT(() -> {
        try {
          return loadInitialConfig();
        } finally {
          try {
            SplashScreen.writeMessage(getStartupMessage());
          } catch (SplashScreen.ConnectionException e) {
            // ignore
          }
        }
      });
      openWizard(fileContent);
    } else {
      ConfigDocument fileContent = loadConfig(configFile);

      compile(fileContent);
      reportElapsed(fileContent);
    }
  }

  private ConfigDocument loadInitialConfig() {
    if (isUsingInlineConfig()) {
      return loadConfig(null);
    } else {
      return loadConfig(configFile);
    }
  }

  public void openRedirectUrl(String target, String extra) {
    URL url;
    try {
      url = new URL(REDIRECT_URL + "?target=" + target);
      if (extra != null && extra.length() > 0) {
        url = new URL(url.toString() + "&" + extra);
      }
    } catch (MalformedURLException e) {
      return;
    }
    Util.showUrl(url);
  }

  protected void setParent(BaseApplication parent) {
    this.parent = parent;
  }

  public ConfigDocument loadConfig(String configFile) {
    logStep("Loading config file " + this.configFile, false);
    ConfigDocument fileContent;
    try {
      fileContent = readConfigFile(configFile);
    } catch (Exception e) {
      e.printStackTrace();

      fileContent = fallbackConfig(configFile, e);
    }

    applyOverrides(fileContent);

    return fileContent;
  }

  protected String normalizeConfigPath(String configFile) {
    return configFile;
  }

  private ConfigDocument fallbackConfig(String configFile, Exception e) {
    if (configFile != null && gui) {
      usingTemplate = true;
      return loadConfig(null);
    } else {
      if (configFile == null) {
        commandLineHandler.exitWithMessage("Could not load config template. Reason: " + e.getMessage());
      } else {
        commandLineHandler.exitWithMessage("Could not load config file " + configFile + ". Reason: " + e.getMessage());
      }
      return null;
    }
  }

  protected void initDirectories(File baseDir) {
    String baseDirProperty = System.getProperty("install4j.baseDir");
    if (baseDirProperty != null) {
      baseDir = new File(baseDirProperty);
    }

    CodeLocation codeLocation = CodeLocation.of(getClass());
    installed = codeLocation.isArchive();
    this.baseDir = baseDir != null ? baseDir : codeLocation.getDirectory();
    if (!installed) {
      try {
        String subPath = this.baseDir.getPath().contains("idea") ? "../../../../" : "../../";
        this.baseDir = new File(this.baseDir, subPath + "dist/" + getProductName() + "/" + BIN_DIR_NAME).getCanonicalFile();
      } catch (IOException e) {
        throw new RuntimeException("Cannot find dev dist directory " + this.baseDir);
      }
    }

    contentDir = new File(this.baseDir, "..");
    try {
      contentDir = contentDir.getCanonicalFile();
    } catch (IOException e) {
      throw new RuntimeException("Cannot find content directory " + contentDir.toString());
    }

    configDir = new File(this.baseDir, "../" + CONFIG_DIR_NAME);
    try {
      configDir = configDir.getCanonicalFile();
    } catch (IOException e) {
      throw new RuntimeException("Cannot find configuration directory " + configDir.toString());
    }

    resourceDir = new File(this.baseDir, "../" + RESOURCE_DIR_NAME);
    try {
      resourceDir = resourceDir.getCanonicalFile();
    } catch (IOException e) {
      throw new RuntimeException("Cannot find resource directory " + resourceDir.toString());
    }

    distDir = new File(this.baseDir, "../" + getDistributionName());
    javadocDir = new File(this.baseDir, "../" + JAVADOC_DIR_NAME);
    binDir = new File(this.baseDir, "../" + BIN_DIR_NAME);

    try {
      distDir = distDir.getCanonicalFile();
    } catch (IOException e) {
    }
    try {
      javadocDir = javadocDir.getCanonicalFile();
    } catch (IOException e) {
    }
    try {
      binDir = binDir.getCanonicalFile();
    } catch (IOException e) {
    }
  }

  private void parseArguments(String[] args) {
    if (gui) {
      if (args.length > 0) {
        configFile = args[0];
      }
    } else {
      // parse command-line arguments
      CommandLineHandler.Options options = commandLineHandler.getOptions();
      options.parseArguments(args);

      if (options.isHelp()) {
        commandLineHandler.showHelp();
        System.exit(0);
      }
      if (options.isVersion()) {
        commandLineHandler.showVersion();
        System.exit(0);
      }

      String[] remainingArgs = options.getRemainingArgs();

      if (applyLicenseKey(options)) {
        try {
          getSettings().save();
          System.out.println("Updated licensing information.");
          if (remainingArgs.length == 0 && !gui) {
            System.exit(0);
          }
        } catch (Exception e) {
          System.err.println("An error occurred while updating the licensing information: " + e.getMessage());
          System.exit(1);
        }
      }

      verbose = options.isVerbose();
      quiet = options.isQuiet();
      test = options.isTest();
      preserve = options.isPreserve();
      releaseVersion = options.getReleaseVersion();

      applyOptions(options);

      if (remainingArgs.length == 0 && !gui) {
        commandLineHandler.exitWithError("missing config file argument");
      } else if (remainingArgs.length == 1) {
        configFile = remainingArgs[0];
      } else if (remainingArgs.length > 1) {
        commandLineHandler.exitWithError("too many arguments");
      }
    }
  }

  protected boolean applyLicenseKey(CommandLineHandler.Options options) {
    String licenseKey = options.getLicenseKey();
    if (licenseKey != null) {
      getSettings().getLicenseInfo().setKey(licenseKey);
      return true;
    } else {
      return false;
    }
  }

  public void checkLicense() {
    logStep("Loading configuration", true);
    LicenseInfo lm = createLicenseManager();
    lm.setStatus(-1);

    if (lm.getKey().trim().length() > 0) {
      int result = lm.validate(null, this, gui);
      switch (result) {
        case -4:
          showError("The license server is invalid. \n" + (gui ? "Please check your license key." : "The application will now quit."), true);
          break;
        case -5:
          showError("There was an error communicating with the license server.\n" + (gui ? "Please check your license key." : "The application will now quit."), true);
          break;
        case -11:
        case -3:
          onInvalidLicense();
          break;
        case -10:
          onOtherProductLicense();
          break;
        case -2:
          onExpiredLicense();
          break;
        case -6:
          showError(LicenseErrors.getLastError(), true);
          break;
        case -9:
          onNewerVersionLicense();
          break;
        case -8:
          onPreviousVersionLicense();
          break;
        default:
          if (result >= 0 || result == -1) {
            lm.setStatus(result);
            String name = lm.getName();
            if (lm.getCompany().trim().length() > 0) {
              name += ", " + lm.getCompany();
            }
            logStep("Registered to " + name, false);
          } else {
            throw new RuntimeException("Unknown license status " + result);
          }

      }
    } else {
      onUnregisteredLicense();
    }
    logStep("", false);
  }

  protected abstract void onPreviousVersionLicense();

  protected abstract void onNewerVersionLicense();

  protected abstract void onOtherProductLicense();

  protected abstract void onUnregisteredLicense();

  protected abstract void onInvalidLicense();

  protected abstract void onExpiredLicense();


  @Override
  public void onLicenseCollision(final DatagramPacket packet) {
    SwingUtilities.invokeLater(() ->
    {
      showError("License collision detected. The key you have entered is in use by " + packet.getAddress().getHostAddress() + ".\n" +
          "Please check your license key.", true);
    });
  }

  protected void showError(String error, boolean retryAllowed) {
    if (gui) {
      if (error != null) {
        Window mainComponent = MainWindow.getCurrent();
        if (mainComponent != null) {
          mainComponent.toFront();
        }
        GuiBootstrap.showMessage(mainComponent, "License error", error, JOptionPane.ERROR_MESSAGE);
      }
      if (retryAllowed) {
        LicenseDialog progressWindow = createProgressWindow();
        Window mainFrame = MainWindow.getCurrent();
        if (mainFrame != null && mainFrame.isVisible()) {
          progressWindow.showFor(mainFrame);
        } else {
          progressWindow.createFrame(null, getIcons());
          progressWindow.showFrame();
        }
        if (!progressWindow.isCanceled()) {
          checkLicense();
        } else {
          System.exit(1);
        }
      } else {
        System.exit(1);
      }
    } else {
      if (error != null) {
        logStep(error, false);
      }
      System.exit(1);
    }
  }


  private void startTimer() {
    if (!gui && !quiet) {
      commandLineHandler.showVersion();
    }
    startTime = System.currentTimeMillis();
  }

  private void reportElapsed(ConfigDocument fileContent) {
    if (gui) return;

    // compute seconds with 1 decimal digit
    final float elapsed = 1f * Math.round(1f * (System.currentTimeMillis() - startTime) / 100f) / 10f;
    logStep("", true);
    reportCompiled(String.valueOf(elapsed), fileContent);
  }

  private long cachedLicenseModified;
  private File cachedLicenseFile;

  public synchronized File getCachedLicenseFile(boolean ignoreUuid) {
    File licenseFile = getLicenseFile();
    if (ignoreUuid) return licenseFile;
    if (cachedLicenseFile == null || cachedLicenseModified != licenseFile.lastModified()) {
      cachedLicenseFile = Compiler.findCachedFile(licenseFile);
      cachedLicenseModified = licenseFile.lastModified();
    }
    return cachedLicenseFile != null ? cachedLicenseFile : licenseFile;
  }



}
