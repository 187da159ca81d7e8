/*
 * Gathers a project's launch section: launch type, standard error and output redirection with
 * their write modes, elevation, working directory, the JRE version fields, packaging mode and
 * several flags, plus the messages the project overrides. writeXML builds one launch element, and
 * readXML reads it back, passing each field's current value as the fallback. The messages are
 * nested inside that element. Splash screen queries go to the splash screen section of the owning
 * ProjectConfig, so the project context must be a ProjectConfig.
 */
package com.melmedor.config;

import com.melmedor.config.model.LocalizedMessages;

import org.jdom2.Element;

/**
 * The launch section of the project: how the launcher starts and behaves: the kind of executable,
 * redirection of standard error and output, working directory, elevation, instance and version
 * checks, packaging and the messages the project overrides. The splash screen comes from the
 * project's splash screen section.
 */
public class LaunchSettings extends ConfigElement {

  /**
   * This is the child element under the project root; readXML looks for it directly below the
   * element it is given.
   */
  public static final String ELEMENT = "launch";
  public static final String TYPE_KEY = "type";
  public static final String SERVICE_VARIANT_KEY = "serviceVariant";
  public static final String ERR_FILE_ENABLED_KEY = "redirectStderr";
  public static final String ERR_FILE_KEY = "stderrFile";
  public static final String ERR_FILE_TARGET_KEY = "stderrMode";
  public static final String OUT_FILE_ENABLED_KEY = "redirectStdout";
  public static final String OUT_FILE_KEY = "stdoutFile";
  public static final String OUT_FILE_TARGET_KEY = "stdoutMode";
  public static final String INSTALL_MESSAGE_KEY = "installMessage";
  public static final String ELEVATION_KEY = "elevation";
  public static final String RETURN_STATE_KEY = "returnState";
  public static final String LOG_WARNING_KEY = "logWarning";
  public static final String REGISTER_DLLS_KEY = "registerDlls";
  public static final String SINGLE_INSTANCE_KEY = "singleInstance";
  public static final String WORKING_DIRECTORY_KEY = "workingDirectory";
  public static final String JRE_VERSION_KEY = "jreVersion";
  public static final String JRE_HEADER_VERSION_KEY = "jreHeaderVersion";
  public static final String DIGEST_FILE_KEY = "createDigestFile";
  public static final String PACKAGING_MODE_KEY = "packagingMode";

  /**
   * Packaging mode where the files lie beside the executable; the only mode that allows
   * directories on the class path.
   */
  public static final int PACKAGING_FILES = 1;

  /**
   * These defaults remain in place when the launch element or a key is missing, because every read
   * passes the current value as its fallback.
   */
  private LaunchType type = LaunchType.GUI;
  private int serviceVariant = 1;
  private boolean errFileEnabled;
  private String errFile = "";
  private FileWriteMode errFileTarget = FileWriteMode.OVERWRITE;
  private boolean outFileEnabled;
  private String outFile = "";
  private FileWriteMode outFileTarget = FileWriteMode.OVERWRITE;
  private boolean installMessageEnabled;
  /**
   * Kept as free text and run through variable replacement on request, rather than stored as an
   * ExecutionLevel constant.
   */
  private String elevation = "";
  private boolean returnStateEnabled;
  private boolean logWarningEnabled;
  private boolean registerDlls;
  private boolean singleInstanceCheckEnabled;
  private String workingDirectory = "";
  private String jreVersion = "";
  private int jreHeaderVersion;
  private boolean digestFileCreated;
  /**
   * readXML assigns whatever readInt returns, and nothing here checks it against modes 1 and 2.
   */
  private int packagingMode = PACKAGING_FILES;
  /**
   * Built once in the constructor with the same project context and never replaced, so callers can
   * keep the reference.
   */
  private final LocalizedMessages localizedMessages;

  public LaunchSettings(ConfigDocument projectContext) {
    super(projectContext);
    localizedMessages = new LocalizedMessages(projectContext);
  }

  public LaunchType getType() {
    return type;
  }

  public void setType(LaunchType type) {
    // The change event needs the old type, so it fires before the field is replaced.
    fireEnumPropertyChange(TYPE_KEY, this.type, type);
    this.type = type;
  }

  public int getServiceVariant() {
    return serviceVariant;
  }

  public boolean isErrFileEnabled() {
    return errFileEnabled;
  }

  public String getErrFile(boolean substituteCompilerVariables) {
    // With true, replaceVariables substitutes compiler variables in the stored path; with false,
    // the path comes back as entered.
    return replaceVariables(errFile, substituteCompilerVariables);
  }

  public FileWriteMode getErrFileTarget() {
    return errFileTarget;
  }

  public boolean isOutFileEnabled() {
    return outFileEnabled;
  }

  public String getOutFile(boolean substituteCompilerVariables) {
    return replaceVariables(outFile, substituteCompilerVariables);
  }

  public FileWriteMode getOutFileTarget() {
    return outFileTarget;
  }

  public boolean isInstallMessageEnabled() {
    return installMessageEnabled;
  }

  public String getElevation(boolean substituteCompilerVariables) {
    return replaceVariables(elevation, substituteCompilerVariables);
  }

  public boolean isReturnStateEnabled() {
    return returnStateEnabled;
  }

  public boolean isLogWarningEnabled() {
    return logWarningEnabled;
  }

  public boolean isRegisterDlls() {
    return registerDlls;
  }

  public boolean isSingleInstanceCheckEnabled() {
    return singleInstanceCheckEnabled;
  }

  private SplashScreenSettings getSplashScreen() {
    // The cast throws ClassCastException when the project context is some other ConfigDocument.
    return ((ProjectConfig) getProjectContext()).getSplashScreen();
  }

  /**
   * Whether the launcher shows a splash screen.
   */
  public boolean hasSplashScreenName() {
    // True exactly when the splash section's show flag is set; a bitmap file may be entered while
    // this returns false.
    return getSplashScreen().isShowSplash();
  }

  /**
   * The splash screen image: the name it is stored under for the launcher where compiler variables
   * are replaced, else the image file as entered.
   */
  public String getSplashScreenName(boolean substituteCompilerVariables) {
    SplashScreenSettings splashScreen = getSplashScreen();
    // The true branch returns the stored name, which SplashScreenSettings computes once and
    // caches. The false branch returns the bitmap path without variable replacement.
    return substituteCompilerVariables ? splashScreen.getResolvedBitmapFile() : splashScreen.getBitmapFile(false);
  }

  public String getWorkingDirectory() {
    return workingDirectory;
  }

  public String getJreVersion() {
    return jreVersion;
  }

  public int getJreHeaderVersion() {
    return jreHeaderVersion;
  }

  public boolean isDigestFileCreated() {
    return digestFileCreated;
  }

  /**
   * PACKAGING_FILES (1) for files beside the executable, 2 for files packed into it.
   */
  public int getPackagingMode() {
    return packagingMode;
  }

  public LocalizedMessages getLocalizedMessages() {
    return localizedMessages;
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(ELEMENT);
    // Keys are written in the same order that readXML reads them, and each value is named by its
    // own key.
    writeEnum(element, TYPE_KEY, type);
    writeInt(element, SERVICE_VARIANT_KEY, serviceVariant);
    writeBoolean(element, ERR_FILE_ENABLED_KEY, errFileEnabled);
    // Paths go through writePath and readPath, while elevation and jreVersion use the plain string
    // helpers.
    writePath(element, ERR_FILE_KEY, errFile);
    writeEnum(element, ERR_FILE_TARGET_KEY, errFileTarget);
    writeBoolean(element, OUT_FILE_ENABLED_KEY, outFileEnabled);
    writePath(element, OUT_FILE_KEY, outFile);
    writeEnum(element, OUT_FILE_TARGET_KEY, outFileTarget);
    writeBoolean(element, INSTALL_MESSAGE_KEY, installMessageEnabled);
    writeString(element, ELEVATION_KEY, elevation);
    writeBoolean(element, RETURN_STATE_KEY, returnStateEnabled);
    writeBoolean(element, LOG_WARNING_KEY, logWarningEnabled);
    writeBoolean(element, REGISTER_DLLS_KEY, registerDlls);
    writeBoolean(element, SINGLE_INSTANCE_KEY, singleInstanceCheckEnabled);
    writePath(element, WORKING_DIRECTORY_KEY, workingDirectory);
    writeString(element, JRE_VERSION_KEY, jreVersion);
    writeInt(element, JRE_HEADER_VERSION_KEY, jreHeaderVersion);
    writeBoolean(element, DIGEST_FILE_KEY, digestFileCreated);
    writeInt(element, PACKAGING_MODE_KEY, packagingMode);
    // The messages are written as children of the launch element after all of its values, so
    // readXML reads them from that same element.
    localizedMessages.writeXML(element);
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(ELEMENT);
    // Without a launch element, every field keeps its current value and the messages are not read
    // at all.
    if (element == null) return;
    // The result of readEnum is cast to the field's type, so each call must pass a fallback of
    // that same enum; the two FileWriteMode reads below depend on the same pairing.
    type = (LaunchType) readEnum(element, TYPE_KEY, type);
    serviceVariant = readInt(element, SERVICE_VARIANT_KEY, serviceVariant);
    errFileEnabled = readBoolean(element, ERR_FILE_ENABLED_KEY, errFileEnabled);
    errFile = readPath(element, ERR_FILE_KEY, errFile);
    errFileTarget = (FileWriteMode) readEnum(element, ERR_FILE_TARGET_KEY, errFileTarget);
    outFileEnabled = readBoolean(element, OUT_FILE_ENABLED_KEY, outFileEnabled);
    outFile = readPath(element, OUT_FILE_KEY, outFile);
    outFileTarget = (FileWriteMode) readEnum(element, OUT_FILE_TARGET_KEY, outFileTarget);
    installMessageEnabled = readBoolean(element, INSTALL_MESSAGE_KEY, installMessageEnabled);
    elevation = readString(element, ELEVATION_KEY, elevation);
    returnStateEnabled = readBoolean(element, RETURN_STATE_KEY, returnStateEnabled);
    logWarningEnabled = readBoolean(element, LOG_WARNING_KEY, logWarningEnabled);
    registerDlls = readBoolean(element, REGISTER_DLLS_KEY, registerDlls);
    singleInstanceCheckEnabled = readBoolean(element, SINGLE_INSTANCE_KEY, singleInstanceCheckEnabled);
    workingDirectory = readPath(element, WORKING_DIRECTORY_KEY, workingDirectory);
    jreVersion = readString(element, JRE_VERSION_KEY, jreVersion);
    jreHeaderVersion = readInt(element, JRE_HEADER_VERSION_KEY, jreHeaderVersion);
    digestFileCreated = readBoolean(element, DIGEST_FILE_KEY, digestFileCreated);
    packagingMode = readInt(element, PACKAGING_MODE_KEY, packagingMode);
    localizedMessages.readXML(element);
  }
}
