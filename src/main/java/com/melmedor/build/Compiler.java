package com.melmedor.build;

import com.welneria.framework.util.StringUtil;
import com.melmedor.MelmeDorApplication;
import com.melmedor.ProgressReporter;
import com.melmedor.config.AppSettings;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ExecutableInfo;
import com.melmedor.config.JavaConfig;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.SplashScreenSettings;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.config.model.ClassPathEntry;
import com.melmedor.config.model.JavaOption;
import com.melmedor.config.model.VersionInfo;
import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.settings.TextLine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Compiles a project into its launcher executable, {@code <output directory>/<name>.exe}: the
 * native launcher template of the project's architecture ({@code resource/launcher/launcher64.exe}
 * or {@code launcher32.exe}) followed by a ZIP archive of what the launcher reads:
 * launcher.properties (the numbered entries of the launcher properties builder), java.properties,
 * versioninfo.properties (when the version info is included), manifest.properties,
 * splash.properties and the splash image (when the splash screen is shown) and the icon files.
 * The pieces are put together in a temporary directory, kept with -p; in test mode the executable
 * is not written.
 */
public class Compiler extends TempDirWorker {

  public static final String TEMPLATE_DIR = "launcher";

  private final ProjectConfig config;
  /**
   * The archive's entries in their order: entry name to the file that holds the content.
   */
  private final Map<String, File> entries = new LinkedHashMap<>();

  public Compiler(ProjectConfig config, ProgressReporter reporter) {
    super(reporter, MelmeDorApplication.getInstance(), config);
    this.config = config;
  }

  /**
   * The copy of the file that an earlier compile left in the cache folder, or null where there is
   * none or the file has changed since.
   */
  public static File findCachedFile(File file) {
    File cached = new File(new File(System.getProperty("java.io.tmpdir"), "melmedor-cache"), file.getName());
    return cached.isFile() && cached.lastModified() >= file.lastModified() ? cached : null;
  }

  /**
   * The executable the project compiles to: in the directory given with -d, else in the project's
   * output directory.
   */
  public static File getExecutableFile(ProjectConfig project) {
    MelmeDorApplication application = MelmeDorApplication.getInstance();
    String destination = application.getDestinationOverride();
    File directory = destination != null ? new File(destination) : application.resolvePath(project);
    return new File(directory.getAbsoluteFile(), project.getExecutableInfo().getDisplayName(true));
  }

  @Override
  protected String getTempPrefix() {
    return "melmedor";
  }

  public void compile() throws CompileException, InterruptedException {
    MelmeDorApplication application = MelmeDorApplication.getInstance();
    ExecutableInfo executable = config.getExecutableInfo();
    File executableFile = getExecutableFile(config);
    String version = executable.getVersionInfo().getProductVersion(true);
    entries.clear();

    step("Checking the project", 0f);
    config.getJavaConfig().validateModular();
    checkClassPath();
    File template = new File(new File(application.getResourceDir(), TEMPLATE_DIR),
                             executable.is64Bit() ? "launcher64.exe" : "launcher32.exe");
    if (!template.isFile()) throw new CompileException("The launcher template " + template + " is missing.");

    createTempDir();
    try {
      step("Building the launcher properties", 20f);
      writeProperties("launcher.properties",
                      new WindowsLauncherPropertiesBuilder(config, AppSettings.getInstance(), version).getProperties());
      writeProperties("java.properties", getJavaProperties());
      VersionInfo versionInfo = executable.getVersionInfo();
      if (versionInfo.isEnabled()) {
        writeProperties("versioninfo.properties", properties("productVersion", version,
                                                             "companyName", versionInfo.getCompanyName(true)));
      }
      writeProperties("manifest.properties", properties("executionLevel", executable.getExecutionLevel().getXMLValue(),
                                                        "dpiAwareness", executable.getDpiAwareness().getXMLValue()));
      step("Adding icons and splash screen", 40f);
      for (String iconFile : executable.getIconFiles().split(";")) {
        if (!iconFile.trim().isEmpty()) addFile(iconFile.trim(), "icon file", null);
      }
      addSplashScreen(version);

      step("Assembling the executable", 60f);
      File assembled = new File(tempDir, executableFile.getName());
      writeExecutable(template, assembled);

      checkCancelled();
      if (application.isTestMode()) {
        logger.logStep("Test mode: the executable " + executableFile + " is not written.", false);
      } else {
        logger.logStep("Writing the executable " + executableFile, false);
        copyExecutable(assembled, executableFile);
      }
      if (application.isPreserve()) logger.logStep("Temporary files kept in " + tempDir, false);
      logger.updateProgress("Done", 100f);
    } finally {
      deleteTempDir();
    }
  }

  /**
   * Logs the step and reports its progress in percent.
   */
  private void step(String message, float progress) throws InterruptedException {
    checkCancelled();
    logger.logStep(message, true);
    logger.updateProgress(message, progress);
  }

  /**
   * A class path archive with fail on error set must exist when the project is compiled. Its last
   * path component may hold a * for a version number; paths that start with a variable are only
   * known when the launcher runs.
   */
  private void checkClassPath() throws CompileException {
    for (ClassPathEntry entry : config.getClassPath().getEntries()) {
      String path = entry.getPath(true).trim();
      if (entry instanceof ArchiveEntry && entry.isFailOnError() && !path.startsWith("${") && !path.startsWith("%")) {
        File file = resolveFile(path);
        String pattern = Pattern.quote(file.getName()).replace("*", "\\E.*\\Q");
        String[] matches = file.getAbsoluteFile().getParentFile().list((dir, name) -> name.matches(pattern));
        if (matches == null || matches.length == 0) {
          throw new CompileException("The class path archive " + path + " does not exist.");
        }
      }
    }
  }

  /**
   * What the launcher needs to start the VM besides the launcher properties, which hold the class
   * path; the version-specific VM parameters as versionParameters.N.version/.parameters, in the
   * order the launcher tries them; the JRE search sequence as searchSequence.N.type/.value in its
   * order (registry, directory or envVar); the native library directories as a ;-ended list.
   */
  private Properties getJavaProperties() {
    JavaConfig java = config.getJavaConfig();
    StringBuilder modulePath = new StringBuilder();
    for (ClassPathEntry entry : java.getModulePath().getEntries()) {
      modulePath.append(entry.resolvePath(new File(entry.getPath(true).trim()))).append(';');
    }
    StringBuilder nativeLibraryDirectories = new StringBuilder();
    for (String directory : java.getNativeLibraryConfig().getDirectories(true)) {
      nativeLibraryDirectories.append(new File(directory.trim()).getPath().replace('/', '\\')).append(';');
    }
    Properties properties = properties("mainClass", java.getMainClass(true), "mainMode", java.getMainMode().getXMLValue(),
                      "vmParameters", java.getVmParameters(true), "arguments", java.getArguments(true),
                      "allowVMPassthrough", String.valueOf(java.isAllowVMPassthrough()),
                      "modulePath", modulePath.toString(), "preferredVM", java.getPreferredVM(),
                      "allowBetaVM", String.valueOf(java.isAllowBetaVM()), "jdkOnly", String.valueOf(java.isJdkOnly()),
                      "nativeLibraryDirectories", nativeLibraryDirectories.toString());
    int index = 0;
    for (JavaOption option : java.getJreSettings().getEntries()) {
      properties.setProperty("versionParameters." + index + ".version", option.getVersion(true));
      properties.setProperty("versionParameters." + index++ + ".parameters", option.getParameters(true));
    }
    index = 0;
    for (ConfigElement entry : java.getRuntimeSettings().getEntries()) {
      String type = SearchSequenceEntry.Registry.ELEMENT;
      String value = "";
      if (entry instanceof SearchSequenceEntry.Directory directory) {
        type = SearchSequenceEntry.Directory.ELEMENT;
        value = directory.resolvePath(new File(directory.getPath(true).trim()));
      } else if (entry instanceof SearchSequenceEntry.EnvironmentVariable variable) {
        type = SearchSequenceEntry.EnvironmentVariable.ELEMENT;
        value = variable.getVariableName(true);
      }
      properties.setProperty("searchSequence." + index + ".type", type);
      properties.setProperty("searchSequence." + index++ + ".value", value);
    }
    return properties;
  }

  private void addSplashScreen(String version) throws CompileException {
    SplashScreenSettings splashScreen = config.getSplashScreen();
    if (!splashScreen.isShowSplash()) return;
    String image = splashScreen.getResolvedBitmapFile();
    Properties splash = properties("image", image, "width", String.valueOf(splashScreen.getWidth()),
                                   "height", String.valueOf(splashScreen.getHeight()),
                                   "textOverlay", String.valueOf(splashScreen.isTextOverlay()),
                                   "nativeSplashScreen", String.valueOf(splashScreen.isNativeSplashScreen()));
    addTextLine(splash, "statusLine", splashScreen.getStatusLine(), version);
    addTextLine(splash, "versionLine", splashScreen.getVersionLine(), version);
    writeProperties("splash.properties", splash);
    addFile(splashScreen.getBitmapFile(true), "splash screen image", image);
  }

  private static void addTextLine(Properties splash, String prefix, TextLine line, String version) {
    splash.putAll(properties(prefix + ".text", StringUtil.replace(line.getText(true), "%VERSION%", version),
                             prefix + ".x", String.valueOf(line.getX()), prefix + ".y", String.valueOf(line.getY()),
                             prefix + ".bold", String.valueOf(line.isBold()),
                             prefix + ".fontSize", String.valueOf(line.getFontSize()),
                             prefix + ".fontColor", line.getFontColor()));
  }

  /**
   * Puts a file of the project into the archive, under the given name or else its own.
   */
  private void addFile(String path, String description, String entryName) throws CompileException {
    File file = resolveFile(path);
    if (!file.isFile()) throw new CompileException("The " + description + " " + path + " does not exist.");
    entries.put(entryName != null ? entryName : file.getName(), file);
  }

  private static Properties properties(String... keysAndValues) {
    Properties properties = new Properties();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
    }
    return properties;
  }

  private void writeProperties(String name, Properties properties) throws CompileException {
    File file = new File(tempDir, name);
    try (OutputStream out = new FileOutputStream(file)) {
      properties.store(out, null);
    } catch (IOException e) {
      throw new CompileException("Cannot write " + file + ": " + e.getMessage());
    }
    entries.put(name, file);
  }

  /**
   * The template's bytes followed by the archive of the entries.
   */
  private void writeExecutable(File template, File executable) throws CompileException {
    try (OutputStream out = new FileOutputStream(executable)) {
      Files.copy(template.toPath(), out);
      ZipOutputStream zip = new ZipOutputStream(out);
      for (Map.Entry<String, File> entry : entries.entrySet()) {
        zip.putNextEntry(new ZipEntry(entry.getKey()));
        Files.copy(entry.getValue().toPath(), zip);
        zip.closeEntry();
      }
      zip.finish();
    } catch (IOException e) {
      throw new CompileException("Cannot write " + executable + ": " + e.getMessage());
    }
  }

  private static void copyExecutable(File assembled, File executableFile) throws CompileException {
    File directory = executableFile.getParentFile();
    if (!directory.isDirectory() && !directory.mkdirs()) {
      throw new CompileException("Cannot create the output directory " + directory + ".");
    }
    try {
      Files.copy(assembled.toPath(), executableFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    } catch (IOException e) {
      throw new CompileException("Cannot write the executable " + executableFile + ": " + e.getMessage());
    }
  }
}
