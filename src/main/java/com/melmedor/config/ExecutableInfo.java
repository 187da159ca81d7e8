/*
 * Holds the executable section of a project as plain fields plus four nested elements: version
 * info, unpack files, file list and options. writeXML stores every field as an attribute of one
 * executable element and then lets each nested element add its children to that same element;
 * readXML reverses this. Reading keeps a field's current value when its attribute is absent and
 * leaves everything untouched when the whole element is missing. The setters shown fire a change
 * event before assigning, which ConfigElement also reports to the document.
 */
package com.melmedor.config;

import com.melmedor.config.model.FileList;
import com.melmedor.config.model.OptionList;
import com.melmedor.config.model.PathList;
import com.melmedor.config.model.VersionInfo;

import org.jdom2.Element;

/**
 * The executable section of the project: the launcher's name and output directory, its
 * architecture and manifest, its version info resource and the files and options the launcher
 * reads.
 */
public class ExecutableInfo extends ConfigElement {

  public static final String ELEMENT = "executable";
  /**
   * These keys are the attribute names in project files; renaming one makes files stored earlier
   * fall back to the default for that value.
   */
  public static final String NAME_KEY = "name";
  public static final String OUTPUT_DIRECTORY_KEY = "outputDirectory";
  public static final String ICON_FILES_KEY = "iconFiles";
  public static final String SIXTY_FOUR_BIT_KEY = "is64Bit";
  public static final String EXECUTION_LEVEL_KEY = "executionLevel";
  public static final String DPI_AWARENESS_KEY = "dpiAwareness";
  public static final String LIBRARY_BUNDLED_KEY = "libraryBundled";
  public static final String LOG_FILE_KEY = "logFile";
  public static final String MUTEX_NAME_KEY = "mutexName";
  public static final String PATCH_DIR_KEY = "patchDir";
  public static final String INSTALL_DIR_KEY = "installDirEnabled";
  public static final String ALLOWED_BUNDLE_IDS_KEY = "allowedBundleIds";
  public static final String PACK_FILE_NAME_KEY = "packFileName";
  public static final String LICENSE_ENABLED_KEY = "licenseEnabled";
  public static final String DIGEST_CHECK_DISABLED_KEY = "digestCheckDisabled";

  private String name = "";
  /**
   * A shared object that callers change in place through getOutputDirectory; writeXML and readXML
   * use its text.
   */
  private final DirectorySetting outputDirectory = new DirectorySetting();
  private String iconFiles = "";
  private boolean sixtyFourBit;
  /**
   * Defaults for a new section and for attributes a file does not store.
   */
  private ExecutionLevel executionLevel = ExecutionLevel.AS_INVOKER;
  private DpiAwareness dpiAwareness = DpiAwareness.UNAWARE;
  private boolean libraryBundled;
  private String logFile = "";
  private String mutexName = "";
  private String patchDir = "";
  private boolean installDirEnabled;
  private String allowedBundleIds = "";
  private String packFileName = "";
  private boolean licenseEnabled;
  private boolean digestCheckDisabled;
  private final VersionInfo versionInfo;
  private final PathList unpackFiles;
  private final FileList files;
  private final OptionList options;

  public ExecutableInfo(ConfigDocument projectContext) {
    super(projectContext);
    versionInfo = new VersionInfo(projectContext);
    unpackFiles = new PathList(projectContext, "unpackFiles", "file");
    files = new FileList(projectContext);
    options = new OptionList(projectContext);
  }

  /**
   * With substitution, ${compiler:name} references are expanded through the document's variables;
   * without it, or with no document, the stored text comes back. Example: "app-${compiler:ver}"
   * with ver=2 gives "app-2".
   */
  public String getName(boolean substituteCompilerVariables) {
    return replaceVariables(name, substituteCompilerVariables);
  }

  public void setName(String name) {
    // The event is fired before the field changes; an equal new value fires nothing.
    fireStringPropertyChange(NAME_KEY, this.name, name);
    this.name = name;
  }

  /**
   * The name shown in messages: the executable's name with its extension.
   */
  public String getDisplayName(boolean substituteCompilerVariables) {
    // Example: name "demo" gives "demo.exe", with variables substituted first when asked.
    return getName(substituteCompilerVariables) + ".exe";
  }

  /**
   * The output directory as entered, relative to the project's folder where not absolute.
   */
  public DirectorySetting getOutputDirectory() {
    return outputDirectory;
  }

  /**
   * The icon files, separated by ';'.
   */
  public String getIconFiles() {
    return iconFiles;
  }

  public boolean is64Bit() {
    return sixtyFourBit;
  }

  public void set64Bit(boolean sixtyFourBit) {
    // The booleans are boxed, so setting the current value again fires no event.
    fireBooleanPropertyChange(SIXTY_FOUR_BIT_KEY, this.sixtyFourBit, sixtyFourBit);
    this.sixtyFourBit = sixtyFourBit;
  }

  public ExecutionLevel getExecutionLevel() {
    return executionLevel;
  }

  public void setExecutionLevel(ExecutionLevel executionLevel) {
    fireEnumPropertyChange(EXECUTION_LEVEL_KEY, this.executionLevel, executionLevel);
    this.executionLevel = executionLevel;
  }

  public DpiAwareness getDpiAwareness() {
    return dpiAwareness;
  }

  public void setDpiAwareness(DpiAwareness dpiAwareness) {
    fireEnumPropertyChange(DPI_AWARENESS_KEY, this.dpiAwareness, dpiAwareness);
    this.dpiAwareness = dpiAwareness;
  }

  public VersionInfo getVersionInfo() {
    return versionInfo;
  }

  /**
   * Whether the launcher's runtime library goes on the class path ahead of the project's entries.
   */
  public boolean isLibraryBundled() {
    return libraryBundled;
  }

  public String getLogFile(boolean substituteCompilerVariables) {
    return replaceVariables(logFile, substituteCompilerVariables);
  }

  public String getMutexName(boolean substituteCompilerVariables) {
    return replaceVariables(mutexName, substituteCompilerVariables);
  }

  public String getPatchDir(boolean substituteCompilerVariables) {
    return replaceVariables(patchDir, substituteCompilerVariables);
  }

  public boolean isInstallDirEnabled() {
    return installDirEnabled;
  }

  public String getAllowedBundleIds() {
    return allowedBundleIds;
  }

  /**
   * The files the launcher unpacks before it starts the VM.
   */
  public PathList getUnpackFiles() {
    return unpackFiles;
  }

  public String getPackFileName() {
    return packFileName;
  }

  public boolean isLicenseEnabled() {
    return licenseEnabled;
  }

  public boolean isDigestCheckDisabled() {
    return digestCheckDisabled;
  }

  public FileList getFiles() {
    return files;
  }

  public OptionList getOptions() {
    return options;
  }

  @Override
  public void writeXML(Element parent) {
    Element element = new Element(ELEMENT);
    // writeString stores a null value as an empty string.
    writeString(element, NAME_KEY, name);
    // writePath stores the text as entered, so a relative directory stays relative to the
    // project's folder.
    writePath(element, OUTPUT_DIRECTORY_KEY, outputDirectory.getValue());
    writeString(element, ICON_FILES_KEY, iconFiles);
    writeBoolean(element, SIXTY_FOUR_BIT_KEY, sixtyFourBit);
    // The enum is stored by its XML value, for example perMonitorV2, not by its constant name.
    writeEnum(element, EXECUTION_LEVEL_KEY, executionLevel);
    writeEnum(element, DPI_AWARENESS_KEY, dpiAwareness);
    writeBoolean(element, LIBRARY_BUNDLED_KEY, libraryBundled);
    writePath(element, LOG_FILE_KEY, logFile);
    writeString(element, MUTEX_NAME_KEY, mutexName);
    writePath(element, PATCH_DIR_KEY, patchDir);
    writeBoolean(element, INSTALL_DIR_KEY, installDirEnabled);
    writeString(element, ALLOWED_BUNDLE_IDS_KEY, allowedBundleIds);
    writeString(element, PACK_FILE_NAME_KEY, packFileName);
    writeBoolean(element, LICENSE_ENABLED_KEY, licenseEnabled);
    writeBoolean(element, DIGEST_CHECK_DISABLED_KEY, digestCheckDisabled);
    // The nested elements write into this element, so readXML must pass the same element to them.
    versionInfo.writeXML(element);
    unpackFiles.writeXML(element);
    files.writeXML(element);
    options.writeXML(element);
    // Attached to the parent only after it has been built completely.
    parent.addContent(element);
  }

  @Override
  public void readXML(Element parent) {
    Element element = parent.getChild(ELEMENT);
    // No executable element: every field keeps its current value.
    if (element == null) return;
    // Fields are assigned directly, so reading fires no change events.
    name = readString(element, NAME_KEY, name);
    outputDirectory.setValue(readPath(element, OUTPUT_DIRECTORY_KEY, outputDirectory.getValue()));
    iconFiles = readString(element, ICON_FILES_KEY, iconFiles);
    // Any stored text other than "true", case ignored and trimmed, reads as false.
    sixtyFourBit = readBoolean(element, SIXTY_FOUR_BIT_KEY, sixtyFourBit);
    // readEnum returns one of the default's own constants, so the cast holds; an unknown stored
    // value throws IllegalArgumentException, and fields read before it keep their new values.
    executionLevel = (ExecutionLevel) readEnum(element, EXECUTION_LEVEL_KEY, executionLevel);
    // Example: a stored "perMonitor" gives DpiAwareness.PER_MONITOR.
    dpiAwareness = (DpiAwareness) readEnum(element, DPI_AWARENESS_KEY, dpiAwareness);
    libraryBundled = readBoolean(element, LIBRARY_BUNDLED_KEY, libraryBundled);
    logFile = readPath(element, LOG_FILE_KEY, logFile);
    mutexName = readString(element, MUTEX_NAME_KEY, mutexName);
    patchDir = readPath(element, PATCH_DIR_KEY, patchDir);
    installDirEnabled = readBoolean(element, INSTALL_DIR_KEY, installDirEnabled);
    allowedBundleIds = readString(element, ALLOWED_BUNDLE_IDS_KEY, allowedBundleIds);
    packFileName = readString(element, PACK_FILE_NAME_KEY, packFileName);
    licenseEnabled = readBoolean(element, LICENSE_ENABLED_KEY, licenseEnabled);
    digestCheckDisabled = readBoolean(element, DIGEST_CHECK_DISABLED_KEY, digestCheckDisabled);
    // The nested elements read from this element, the same one writeXML wrote them into.
    versionInfo.readXML(element);
    unpackFiles.readXML(element);
    files.readXML(element);
    options.readXML(element);
  }
}
