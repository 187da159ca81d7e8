package com.melmedor;

import com.welneria.framework.license.LicenseDialog;
import com.welneria.framework.license.LicenseErrors;
import com.welneria.framework.license.LicenseInfo;
import com.welneria.framework.license.LicenseServerClient;
import com.welneria.framework.util.CodeLocation;
import com.welneria.framework.util.LibraryLoader;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.SettingsStore;
import com.install4j.api.Util;
import com.install4j.api.launcher.SplashScreen;
import com.install4j.api.launcher.Variables;

import java.awt.Image;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

import org.jdom2.JDOMException;

public abstract class ApplicationBase implements LicenseServerClient.CollisionListener, ProgressReporter {

    public static URL toUrl(String base) {
        try {
            return new URL(base);
        } catch (MalformedURLException e) {
            throw new RuntimeException("Invalid URL " + base);
        }
    }

    public static final URL vendorUrl = toUrl("http://www.vendor.example");
    public static final URL iconExperienceUrl = toUrl("http://www.iconexperience.com");
    public static final URL install4jUrl = toUrl("http://www.installer.example");
    public static final String supportEmail = "support@vendor.example";
    public static final String salesEmail = "sales@vendor.example";
    public static final String configDirName = "config";
    public static final String resourceDirName = "resource";
    public static final String javadocDirName = "javadoc";
    public static final String binDirName = "bin";
    public static final String redirectUrlBase = "http://www.vendor.example/redir";
    public static final String supportTopic = "support";
    public static final String salesTopic = "sales";
    private static final String winUtilLibrary = "winutil.dll";

    public static final String buildDate = computeBuildDate();
    public static final String buildNumber = getCompilerVariable("buildNumber","@BUILD_NUMBER@");
    public static final String buildVersion = getCompilerVariable("sys.version", "@VERSION@");

    private static String computeBuildDate() {
        String variable = getCompilerVariable("sys.date", "20150308");
        if (variable == null) return "@BUILD_DATE@";
        else {
            return variable.substring(0, 4) + "-" + variable.substring(4, 6) + "-" + variable.substring(6);
        }
    }

    private static String getCompilerVariable(String key, String defaultValue) {
        try {
            String property = Variables.getCompilerVariable(key);
            return property == null ? defaultValue : property;
        } catch (IOException e) {
            return defaultValue;
        }
    }

    protected CommandLineHandler commandLine;

    private boolean verbose = false;
    private boolean quiet = false;
    private boolean testMode = false;
    private boolean preserve = false;
    private boolean guiMode = false;
    protected String releaseVersion = null;
    protected String configFileName = null;
    protected boolean usingTemplate = false;
    private long startTime = 0;
    private Stack<String> indentStack = new Stack<String>();
    private ApplicationBase parent;

    public ApplicationBase(boolean guiMode) {
        this.guiMode = guiMode;
        commandLine = createCommandLine();
        indentStack.push("");
    }

    public String getConfigFile() {
        return configFileName;
    }

    private File baseDir;
    private File binDir;
    private File configDir;
    private File resourceDir;
    private File javadocDir;
    private File distDir;
    private boolean installed;

    public File getBaseDir() {
        if (parent != null) return parent.baseDir;
        return baseDir;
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

    public boolean isTestMode() {
        if (parent != null) return parent.testMode;
        return testMode;
    }

    protected boolean isPreserve() {
        if (parent != null) return parent.preserve;
        return preserve;
    }

    public boolean isGuiMode() {
        return guiMode;
    }

    protected boolean isVerbose() {
        if (parent != null) return parent.verbose;
        return verbose;
    }

    public boolean isUsingTemplate() {
        return usingTemplate;
    }

    public File resolvePath(ConfigDocument config) {
        if (parent != null) return parent.resolvePath(config);
        String trimmed = config.getDirectory().getValue().trim();
        if (trimmed.length() == 0) {
            return new File(getSettings().getDefaultDirectory().getValue().trim());
        }

        File result = new File(trimmed);
        if (!result.isAbsolute()) {
            try {
                result = new File(config.getFile().getParentFile(), trimmed).getCanonicalFile();
            } catch (IOException e) {
                result = new File("");
            }
        }
        return result;
    }

    public void setPath(File path, ConfigDocument config) {
        if (parent != null) {
            parent.setPath(path, config);
        } else {
            if (path != null) {
                config.getDirectory().setValue(path.getPath());
            }
        }
    }

    @Override
    public void updateProgress(String stage, float progress) {

    }

    private static final Pattern messageTagPattern = Pattern.compile("\u0001(.*?)\u0002");

    @Override
    public void logStep(String message, boolean detail) {
        if (guiMode || quiet) return;
        if (!verbose && detail) return;
        // strip inline markup before printing to the console
        Matcher matcher = messageTagPattern.matcher(message);
        message = matcher.replaceAll("");
        System.out.println(indentStack.peek() + message);
    }

    @Override
    public void pushIndent(String message) {
        indentStack.push(message);
    }

    @Override
    public void pushNestedIndent(String message) {
        pushIndent(indentStack.peek() + message);
    }

    @Override
    public void popIndent() {
        indentStack.pop();
    }

    protected abstract void initializeGui();

    protected abstract void openWizard(ConfigDocument config);

    protected abstract String getDistName();

    protected abstract LicenseInfo createLicenseCheck();

    protected abstract ConfigDocument loadConfig(String configFileName) throws IOException, JDOMException;

    protected abstract String getWizardMessage();

    protected abstract void compile(ConfigDocument config);

    public abstract void saveSettings();

    protected abstract SettingsStore getSettings();

    protected abstract CommandLineHandler createCommandLine();

    protected abstract void applyCommandLine(CommandLineHandler.Options options);

    protected abstract void reportCompiled(String time, ConfigDocument config);

    protected abstract void applyOverrides(ConfigDocument config);

    protected abstract String getAppId();

    protected abstract List<Image> getIcons();

    protected abstract LicenseDialog createLicenseDialog();

    protected abstract String getProductFolder();

    protected abstract boolean alwaysUseTemplate();

    public void run(String[] args) {
        initPaths(null);
        parseArgs(args);
        startTimer();

        if (guiMode) initializeGui();

        checkLicense();

        configFileName = preprocessPath(configFileName);

        final ConfigDocument config;
        if (guiMode) {
            if (alwaysUseTemplate()) config = loadConfigWithFallback(null);
            else config = loadConfigWithFallback(configFileName);

            try {
                SplashScreen.writeMessage(getWizardMessage());
            } catch (SplashScreen.ConnectionException e) {
            }

            openWizard(config);
        } else {
            config = loadConfigWithFallback(configFileName);
            compile(config);
            reportElapsed(config);
        }

    }

    public void openUrl(String target, String params) {
        URL url;
        try {
            url = new URL(redirectUrlBase + "?target=" + target);
            if (params != null && params.length() > 0) {
                url = new URL(url.toString() + "&" + params);
            }
        } catch (MalformedURLException e) {
            return;
        }
        Util.showUrl(url);
    }

    protected void setParent(ApplicationBase parent) {
        this.parent = parent;
    }

    public ConfigDocument loadConfigWithFallback(String configFileName) {
        logStep("Loading config file " + this.configFileName, false);
        ConfigDocument config;
        try {
            config = loadConfig(configFileName);
        } catch (Exception ex) {
            ex.printStackTrace();
            config = handleLoadFailure(configFileName, ex);
        }
        applyOverrides(config);
        return config;
    }

    protected String preprocessPath(String configFileName) {
        return configFileName;
    }

    private ConfigDocument handleLoadFailure(String configFileName, Exception ex) {
        ConfigDocument config;
        if (configFileName != null && guiMode) {
            usingTemplate = true;
            config = loadConfigWithFallback(null);
        } else {
            if (configFileName == null) {
                commandLine.exitWithMessage("Could not load config template. Reason: " + ex.getMessage());
            } else {
                commandLine.exitWithMessage("Could not load config file " + configFileName + ". Reason: " + ex.getMessage());
            }
            config = null;
        }
        return config;
    }

    protected void initPaths(File base) {
        String baseDirOverride = System.getProperty("install4j.baseDir");
        if (baseDirOverride != null) {
            base = new File(baseDirOverride);
        }

        CodeLocation codeSourceLocation = CodeLocation.of(getClass());
        if (codeSourceLocation == null) {
            throw new RuntimeException("Application class location has an unhandled protocol.");
        }
        installed = codeSourceLocation.isArchive();
        baseDir = base != null ? base : codeSourceLocation.getDirectory();
        if (!installed) {
            // outside an installation, use the bin directory of the development dist
            try {
                String extraPath = baseDir.getPath().contains("idea") ? "../../../../" : "../../";
                baseDir = new File(baseDir, extraPath + "dist/" + getAppId() + "/bin").getCanonicalFile();
            } catch (IOException e) {
                throw new RuntimeException("Cannot find dev dist directory " + baseDir);
            }
        }
        configDir = new File(baseDir, "../" + configDirName);
        try {
            configDir = configDir.getCanonicalFile();
        } catch (IOException e) {
            throw new RuntimeException("Cannot find configuration directory " + configDir.toString());
        }
        resourceDir = new File(baseDir, "../" + resourceDirName);
        try {
            resourceDir = resourceDir.getCanonicalFile();
        } catch (IOException e) {
            throw new RuntimeException("Cannot find resource directory " + resourceDir.toString());
        }
        if (installed) {
            distDir = new File(baseDir, "../" + getDistName());
            javadocDir = new File(baseDir, "../" + javadocDirName);
            binDir = new File(baseDir, "../" + binDirName);
        } else {
            distDir = new File(baseDir, "../../../../dist/" + getProductFolder() + "/" + getDistName());
            javadocDir = new File(baseDir, "../../../help/" + getProductFolder() + "/" + javadocDirName);
            binDir = new File(baseDir, "../../../../dist/" + getProductFolder() + "/" + binDirName);
        }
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

        LibraryLoader.setCallback(new LibraryLoader.Callback() {
            @Override
            public void loadLibraries() {
                File winutil = new File(baseDir, winUtilLibrary);
                String path = winutil.getPath();
                try {
                    System.load(path);
                } catch (UnsatisfiedLinkError e) {
                    System.err.println("Unsatified link in LibraryLoader: " + path);
                }
            }
        });
    }

    private void parseArgs(String[] args) {
        if (guiMode) {
            if (args.length > 0) {
                configFileName = args[0];
            }
        } else {
            final CommandLineHandler.Options options = commandLine.getOptions();
            options.parseArguments(args);
            if (options.isHelp()) {
                commandLine.showHelp();
                System.exit(0);
            }
            if (options.isVersion()) {
                commandLine.showVersion();
                System.exit(0);
            }

            String[] remainingArgs = options.getRemainingArgs();

            if (registerLicenseKey(options)) {
                try {
                    getSettings().save();

                    System.out.println("Updated licensing information.");
                    if (remainingArgs.length == 0 && !guiMode)
                        System.exit(0);
                } catch (Exception e) {
                    System.err.println("An error occurred while updating the licensing information: " + e.getMessage());
                    System.exit(1);
                }
            }
            verbose = options.isVerbose();
            quiet = options.isQuiet();
            testMode = options.isTest();
            preserve = options.isPreserve();
            releaseVersion = options.getReleaseVersion();

            applyCommandLine(options);

            if (remainingArgs.length == 0 && !guiMode) commandLine.exitWithError("missing config file argument");
            else if (remainingArgs.length == 1) configFileName = remainingArgs[0];
            else if (remainingArgs.length > 1) commandLine.exitWithError("too many arguments");

        }
    }

    protected boolean registerLicenseKey(CommandLineHandler.Options options) {
        String licenseKey = options.getLicenseKey();
        if (licenseKey != null) {
            getSettings().getLicenseInfo().setKey(licenseKey);
            return true;
        }
        return false;
    }

    public void checkLicense() {
        logStep("Loading configuration", true);
        final LicenseInfo licenseCheck = createLicenseCheck();

        licenseCheck.setStatus(-1);
        if (licenseCheck.getKey().trim().length() > 0) {
            int res = licenseCheck.validate(null, this, guiMode);
            switch (res) {
                case -11:
                case -3:
                    onInvalidLicense();
                    break;
                case -10:
                    onOtherProduct();
                    break;
                case -9:
                    onNewerVersion();
                    break;
                case -8:
                    onPreviousVersion();
                    break;
                case -6:
                    showErrorAndExit(LicenseErrors.getLastError(), true);
                    break;
                case -5:
                    showErrorAndExit("There was an error communicating with the license server.\n" + (guiMode ? "Please check your license key." : "The application will now quit."), true);
                    break;
                case -4:
                    showErrorAndExit("The license server is invalid. \n" + (guiMode ? "Please check your license key." : "The application will now quit."), true);
                    break;
                case -2:
                    onExpiredLicense();
                    break;
                default:
                    if (res < 0 && res != -1)
                        throw new RuntimeException("Unknown license status " + res);
                    licenseCheck.setStatus(res);
                    String registeredUser = licenseCheck.getName();
                    if (licenseCheck.getCompany().trim().length() > 0) {
                        registeredUser += ", " + licenseCheck.getCompany();
                    }
                    logStep("Registered to " + registeredUser, false);
                    break;
            }
        } else {
            onUnregistered();
        }
        logStep("", false);
    }

    protected abstract void onPreviousVersion();

    protected abstract void onNewerVersion();

    protected abstract void onOtherProduct();

    protected abstract void onUnregistered();

    protected abstract void onInvalidLicense();

    protected abstract void onExpiredLicense();

    @Override
    public void onLicenseCollision(final DatagramPacket packet) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                showErrorAndExit("License collision detected. The key you have entered is in use by " + packet.getAddress().getHostAddress() + ".\n" +
                        "Please check your license key.", true);
            }
        });
    }

    protected void showErrorAndExit(String message, boolean openSettingsDialog) {
        if (guiMode) {
            if (message != null) {
                Window activeWindow = GuiHelper.findActiveWindow();
                if (activeWindow != null) activeWindow.toFront();
                GuiBootstrap.showMessage(activeWindow, "License error", message, 0);
            }
            if (openSettingsDialog) {
                final LicenseDialog licenseDialog = createLicenseDialog();
                Window activeWindow = GuiHelper.findActiveWindow();
                if (activeWindow != null && activeWindow.isVisible()) {
                    licenseDialog.showFor(activeWindow);
                } else {
                    licenseDialog.createFrame(null, getIcons());
                    licenseDialog.showFrame();
                }
                // check the license again unless the dialog was canceled
                if (!licenseDialog.isCanceled()) checkLicense();
                else System.exit(1);
            } else System.exit(1);
        } else {
            if (message != null) logStep(message, false);
            System.exit(1);
        }
    }

    private void startTimer() {
        if (!guiMode && !quiet) commandLine.showVersion();
        startTime = System.currentTimeMillis();
    }

    private void reportElapsed(ConfigDocument config) {
        if (guiMode) return;
        String time = String.valueOf(1.0f * Math.round(1.0f * (System.currentTimeMillis() - startTime) / 100.0f) / 10.0f);
        logStep("", true);
        reportCompiled(time, config);
    }

}
