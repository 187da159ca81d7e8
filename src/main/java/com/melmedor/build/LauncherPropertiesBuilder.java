/*
 * Builds a table of launcher settings keyed by integer ids, filled from the project config, the
 * license settings and the message bundles. getMessages runs build on first use and caches the
 * sorted map. getProperties copies that map into Properties with the ids as string keys. build
 * fills the map in a fixed order: application info, launch settings with classpath and messages,
 * VM and font settings, then project options and file entries. Subclasses decide how paths are
 * quoted and what counts as absolute, and may change formatMessage and formatValue.
 */
package com.melmedor.build;

import com.welneria.framework.license.LicenseKey;
import com.welneria.framework.license.LicenseInfo;
import com.welneria.framework.util.StringUtil;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ExecutableInfo;
import com.melmedor.config.LaunchSettings;
import com.melmedor.config.LaunchType;
import com.melmedor.config.LanguageManager;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.SettingsStore;
import com.melmedor.config.VmSettings;
import com.melmedor.config.model.FileEntry;
import com.melmedor.config.model.FileList;
import com.melmedor.config.model.FlaggedFileEntry;
import com.melmedor.config.model.FontSettings;
import com.melmedor.config.LanguageManager.Language;
import com.melmedor.config.model.LocalizedMessages;
import com.melmedor.config.model.MessageEntry;
import com.melmedor.config.model.OptionList;
import com.melmedor.config.model.TextEntry;
import com.install4j.runtime.launcher.LauncherConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.regex.Matcher;

public abstract class LauncherPropertiesBuilder {
  private static final String MESSAGE_PREFIX = "melmedor.";
  protected ProjectConfig config;
  private SettingsStore settings;
  private String version;
  /**
   * Null until build runs; a TreeMap keeps the entries ordered by their numeric id.
   */
  private SortedMap<Object, String> messages;

  /**
   * May be null, in which case file entries resolve against the application's base directory
   * instead.
   */
  private final FileEntry.PathResolver pathResolver;

  public LauncherPropertiesBuilder(ProjectConfig config, SettingsStore settings, String version,
                                   FileEntry.PathResolver pathResolver) {
    this.config = config;
    this.settings = settings;
    this.version = version;
    this.pathResolver = pathResolver;
  }

  /**
   * Only the first call builds the map. Later calls return the same map, so config changes made
   * after that point are not reflected.
   */
  public Map<Object, String> getMessages() throws CompileException {
    if (messages == null)
      build();
    return messages;
  }

  /**
   * The Integer ids become string keys, for example 101 becomes "101".
   */
  public Properties getProperties() throws CompileException {
    Properties result = new Properties();
    for (Map.Entry<Object, String> entry : getMessages().entrySet()) {
      result.setProperty(entry.getKey().toString(), entry.getValue());
    }
    return result;
  }

  protected void build() throws CompileException {
    messages = new TreeMap<Object, String>();
    addAppInfo();
    addLaunchEntries();
    addVmEntries();
    addProjectEntries();
  }

  /**
   * Key 101 gets the application name after variable substitution, and key 2001 gets only the
   * first character of the application name. With no license, 2000 and 129 are empty strings.
   * Otherwise a key starting with "FLOAT:" is first swapped for the floating key, and the parsed
   * key's mode and system id fill 2000 and 129.
   */
  private void addAppInfo() throws CompileException {
    putMessage(101, lookupVariable(config.getApplicationSettings().getName(true)));

    putMessage(2001, MelmeDorApplication.appName.substring(0, 1));

    LicenseInfo licenseSettings = settings.getLicenseInfo();
    if (licenseSettings.isEmpty()) {
      putMessage(2000, "");
      putMessage(129, "", false);
    } else {
      String licenseKey = licenseSettings.getKey();
      if (licenseKey.startsWith("FLOAT:"))
        licenseKey = licenseSettings.getFloatingKey();
      LicenseKey key = new LicenseKey(licenseKey);
      putMessage(2000, key.getLicenseMode());

      putMessage(129, key.getSystemId(), false);
    }
  }

  private void addLaunchEntries() throws CompileException {
    LaunchSettings launchApp = config.getLaunchSettings();
    // Each redirection flag is "1" only when the file is enabled and its path is not "/dev/null",
    // so that path yields "0" even when the option is enabled.
    putMessage(102, toFlag(launchApp.isErrFileEnabled() && !launchApp.getErrFile(true).equals("/dev/null")));
    // The quoted path is followed by the target's suffix and stored unformatted, so any pipe
    // characters stay.
    putMessage(103, quotePath(launchApp.getErrFile(true)) + launchApp.getErrFileTarget().getSuffix(), false);
    putMessage(104,
               toFlag(launchApp.isOutFileEnabled() && !launchApp.getOutFile(true).equals("/dev/null")));
    putMessage(105, quotePath(launchApp.getOutFile(true)) + launchApp.getOutFileTarget().getSuffix(),
               false);

    putMessage(106, toFlag(launchApp.isInstallMessageEnabled()));
    LaunchType launchType = launchApp.getType();
    // A service using variant 2 is written as type "4" instead of its XML value.
    String typeID = launchType.getXMLValue();
    if (launchType == LaunchType.SERVICE && launchApp.getServiceVariant() == 2)
      typeID = "4";
    putMessage(107, typeID);

    putMessage(149, launchApp.getElevation(true));

    putMessage(10005, toFlag(launchApp.isReturnStateEnabled()));
    putMessage(158, toFlag(launchApp.isLogWarningEnabled()));
    putMessage(10007, toFlag(launchApp.isRegisterDlls()));
    putMessage(159, toFlag(Boolean.getBoolean("install4j.noInstallerTimeout")));
    putMessage(156,
               toFlag(launchApp.isSingleInstanceCheckEnabled()));
    // An empty string is what gets quoted when no splash screen name is set.
    String splashScreenName = "";
    if (launchApp.hasSplashScreenName()) {
      splashScreenName = String.valueOf(launchApp.getSplashScreenName(true));
    }
    putMessage(146, quotePath(splashScreenName), false);
    putMessage(10003, quotePath(launchApp.getWorkingDirectory()), false);
    putMessage(150, launchApp.getJreVersion(), false);
    putMessage(151, Integer.toString(launchApp.getJreHeaderVersion()));
    putMessage(153,
               toFlag(launchApp.isDigestFileCreated()));
    addClasspathEntries();
    addMessages();
  }

  /**
   * Collects classpath names in order. First come two bundled library files, added only when the
   * application is not configured and the library is bundled. Next, in packaging mode 2, come the
   * file names of associations. Last come the classpath entries. A directory entry expands to its
   * direct children, so "lib" holding a.jar and b.jar gives "lib\a.jar" and "lib\b.jar". A
   * directory that cannot be listed adds nothing.
   */
  protected LinkedList<String> getClasspathFiles() {
    LinkedList<String> classpath = new LinkedList<String>();

    if (!MelmeDorApplication.getInstance().isConfigured() && config.getExecutableInfo().isLibraryBundled()) {
      classpath.add("exe4jlib.jar");
      classpath.add("i4jdel.exe");
    }
    if (config.getLaunchSettings().getPackagingMode() == 2) {
      for (Object o : config.getExecutableInfo().getFiles().getEntries(true)) {
        if (o instanceof FileList.Association) {
          FileList.Association entry = (FileList.Association) o;
          classpath.add(new File(resolveFilePath(entry)).getName());
        }
      }
    }
    for (FileEntry classpathEntry : config.getClassPath().getEntries()) {
      // The configured path is trimmed before the directory check.
      File file = new File(classpathEntry.getPath(true).trim());
      String path = classpathEntry.resolvePath(file);
      if (file.isDirectory()) {
        File[] files = file.listFiles();
        if (files != null) {
          for (File f : files) {
            classpath.add(path + "\\" + f.getName());
          }
        }
      } else
        classpath.add(path);
    }
    return classpath;
  }

  private String resolveFilePath(FileEntry entry) {
    if (this.pathResolver != null)

      return entry.resolvePath(pathResolver);
    else
      return entry.resolvePath(config.getApplicationSettings().getBaseDirectory());
  }

  /**
   * Writes the count and a list with a trailing semicolon. For example, a.jar and b.jar give 2002
   * = "2" and 2003 = "a.jar;b.jar;".
   */
  private void addClasspathEntries() throws CompileException {
    Collection<String> classpath = getClasspathFiles();
    StringBuilder files = new StringBuilder();
    for (String f : classpath) {
      files.append(f).append(";");
    }
    putMessage(2002, Integer.toString(classpath.size()));
    putMessage(2003, files.toString(), false);
  }

  private void addMessages() throws CompileException {
    List<MessageEntry> messages = loadMessageBundle();
    if (messages == null)
      throw new CompileException("Message set not found.");

    // fill in messages
    for (MessageEntry msg : messages) {
      addMessage(msg);
    }
  }

  /**
   * Only "de", "fr" and "en" use the chosen language's own bundle; any other code falls back to
   * the English bundle. Each kept key becomes a MessageEntry, which is replaced by the project's
   * localized entry when one has the same key.
   */
  private List<MessageEntry> loadMessageBundle() {
    ResourceBundle messageSet;
    List<MessageEntry> result = new ArrayList<MessageEntry>();
    Language language = config.getApplicationSettings().getLanguageSettings().getLanguage();
    String languageCode = language.getCode();
    if (languageCode.equals("de") || languageCode.equals("fr") || languageCode.equals("en"))
      messageSet = language.getBundle();
    else
      messageSet = LanguageManager.getInstance().getBundle("en");
    Enumeration<?> messageIDs = messageSet.getKeys();

    while (messageIDs.hasMoreElements()) {
      String key = (String) messageIDs.nextElement();
      // A configured build takes only keys with the melmedor. prefix; otherwise every key in the
      // bundle is used.
      if (key.startsWith(MESSAGE_PREFIX) || !MelmeDorApplication.getInstance().isConfigured()) {
        MessageEntry translation = new MessageEntry(null, null);
        translation.setKey(key);
        translation.setText(messageSet.getString(key));
        result.add(localizeMessage(translation));
      }
    }
    return result;
  }


  /**
   * Returns the first project-defined entry whose key matches, or the bundle entry unchanged
   * otherwise. A missing localization section keeps every bundle text.
   */
  private MessageEntry localizeMessage(MessageEntry message) {
    LocalizedMessages localization = config.getLaunchSettings().getLocalizedMessages();
    if (localization != null) {
      String id = message.getKey();
      for (MessageEntry localizedMessage : localization.getEntries()) {
        if (localizedMessage.getKey().equals(id))
          return localizedMessage;
      }
    }
    return message;
  }

  /**
   * Pipes become spaces, and %APPLICATION_NAME% is replaced literally; quoteReplacement keeps a $
   * or \ in the name from being read as a group reference. The key is matched against
   * LauncherConstants.MESSAGE_IDS, and a configured build requires the "melmedor." prefix. A match
   * at index i is stored under 1000 + i, so index 3 goes to key 1003, and keys with no match are
   * dropped.
   */
  private void addMessage(MessageEntry tableEntry) throws CompileException {
    String message = stripPipes(tableEntry.getText()).replaceAll("%APPLICATION_NAME%", Matcher.quoteReplacement(config.getApplicationSettings().getName(true)));
    for (int i = 0; i < LauncherConstants.MESSAGE_IDS.length; i++) {
      if (MelmeDorApplication.getInstance().isConfigured() && tableEntry.getKey().equals(MESSAGE_PREFIX + LauncherConstants.MESSAGE_IDS[i])
          || !MelmeDorApplication.getInstance().isConfigured() && tableEntry.getKey().equals(LauncherConstants.MESSAGE_IDS[i])) {
        putMessage(1000 + i, message);
        break;
      }
    }
  }

  /**
   * Keys 145 and 164 are always "1", and the minimum and maximum versions are stored in their
   * string form.
   */
  private void addVmEntries() throws CompileException {
    VmSettings vmSettings = config.getVmSettings();
    putMessage(108, toFlag(vmSettings.isTrayIconEnabled()));
    putMessage(145, toFlag(true));
    putMessage(141, String.valueOf(vmSettings.getMinVersion()));
    putMessage(142, String.valueOf(vmSettings.getMaxVersion()));
    putMessage(163, toFlag(vmSettings.isCompressedPointersRequired()));
    putMessage(164, String.valueOf(1));

    // Each font takes seven consecutive keys, so the title font fills 10109 to 10115 and the
    // message font starts right after, at 10116.
    addFontEntries(vmSettings.getTitleFont(), 10109);

    addFontEntries(vmSettings.getMessageFont(), 10116);
  }

  /**
   * The offsets hold, in order: height, fixed pitch, the description with variables and %VERSION%
   * replaced, the face name fixed as "Arial", point size, attributes, and a weight of 700 when
   * bold or 500 otherwise.
   */
  private void addFontEntries(FontSettings fontDesc, int startIdx) throws CompileException {
    putMessage(startIdx + 0, String.valueOf(fontDesc.getHeight()));
    putMessage(startIdx + 1, String.valueOf(fontDesc.getFixedPitch()));
    putMessage(startIdx + 2, substituteVersion(lookupVariable(fontDesc.getDescription(true))));
    putMessage(startIdx + 3, "Arial");
    putMessage(startIdx + 4, String.valueOf(fontDesc.getPointSize()));
    putMessage(startIdx + 5, fontDesc.getAttributes());
    putMessage(startIdx + 6, String.valueOf(fontDesc.isBold() ? 700 : 500));
  }

  private String lookupVariable(String value) {
    return config.getVariables().replaceVariables(value);
  }

  /**
   * With no version given, %VERSION% stays in the text unchanged.
   */
  private String substituteVersion(String value) {
    if (version != null)
      return StringUtil.replace(value, "%VERSION%", version);
    else
      return value;
  }

  private void addProjectEntries() throws CompileException {
    ExecutableInfo projectInfo = config.getExecutableInfo();

    putMessage(122, projectInfo.getLogFile(true));
    putMessage(123, formatValue(projectInfo.getMutexName(true)), false);
    putMessage(124, projectInfo.getPatchDir(true), false);
    putMessage(125, toFlag(projectInfo.isInstallDirEnabled()));
    putMessage(126, projectInfo.getIconFiles());
    putMessage(127, projectInfo.getAllowedBundleIds());
    // The unpack files are joined with semicolons, each one is resolved against the working
    // directory, and the whole string is then quoted once.
    putMessage(10004, quotePath(resolvePathList(projectInfo.getUnpackFiles().join(";"))), false);
    putMessage(152, projectInfo.getPackFileName().trim());
    putMessage(130, toFlag(projectInfo.isLicenseEnabled()));
    putMessage(131, toFlag(projectInfo.isDigestCheckDisabled()));
    appendOptionEntries();
    appendFileEntries();
  }

  /**
   * Builds a list where each entry ends in a semicolon. A separator writes "Y;", a toggle starts
   * with 'B' when selected or 'R' otherwise, and a choice starts with 'E'; other element kinds are
   * skipped.
   */
  private void appendOptionEntries() throws CompileException {
    OptionList optionsSection = config.getExecutableInfo().getOptions();
    StringBuffer entries = new StringBuffer();
    for (ConfigElement entry : optionsSection.getEntries()) {
      if (entry instanceof OptionList.Separator) {
        appendSeparator(entries, 'Y');
      } else if (entry instanceof OptionList.Toggle) {
        OptionList.Toggle option = (OptionList.Toggle) entry;
        appendEntry(entries, option, option.isSelected() ? 'B' : 'R');
      } else if (entry instanceof OptionList.Choice) {
        appendEntry(entries, (OptionList.Choice) entry, 'E');
      }
    }

    putMessage(128, entries.toString(), false);
  }

  /**
   * Services, daemons, associations and event handlers are tagged 'S', 'D', 'A' and 'E'; any other
   * entry is skipped.
   */
  private void appendFileEntries() throws CompileException {
    FileList fileSection = config.getExecutableInfo().getFiles();
    StringBuffer entries = new StringBuffer();
    for (ConfigElement entry : fileSection.getEntries(true)) {
      if (entry instanceof FileList.Service) {
        appendEntry(entries, (FileList.Service) entry, 'S');
      } else if (entry instanceof FileList.Daemon) {
        appendEntry(entries, (FileList.Daemon) entry, 'D');
      } else if (entry instanceof FileList.Association) {
        // In packaging mode 2 associations are left out here, because getClasspathFiles already
        // lists them.
        if (config.getLaunchSettings().getPackagingMode() != 2)
          appendEntry(entries, (FileList.Association) entry, 'A');
      } else if (entry instanceof FileList.EventHandler) {
        appendEntry(entries, (FileList.EventHandler) entry, 'E');
      }
    }

    putMessage(121, entries.toString(), false);
  }

  /**
   * Writes the type, the flag, the quoted resolved path and a semicolon, so a flagged service
   * gives "S1", then the quoted path, then ";".
   */
  private void appendEntry(StringBuffer entries, FlaggedFileEntry entry, char entryType) {
    entries.append(entryType);
    entries.append(toFlag(entry.isFlagged()));
    entries.append(quotePath(resolvePath(resolveFilePath(entry))));
    entries.append(';');
  }

  /**
   * An event handler writes its value as it stands, with no path resolution or quoting.
   */
  private void appendEntry(StringBuffer entries, FileList.EventHandler entry, char entryType) {
    entries.append(entryType);
    entries.append(toFlag(entry.isFlagged()));
    entries.append(entry.getValue(true));
    entries.append(';');
  }

  private void appendEntry(StringBuffer entries, TextEntry entry, char entryType) {
    entries.append(entryType);
    entries.append(entry.getValue(true));
    entries.append(';');
  }

  private void appendEntry(StringBuffer entries, FileEntry entry, char entryType) {
    entries.append(entryType);
    entries.append(quotePath(resolvePath(resolveFilePath(entry))));
    entries.append(';');
  }

  private void appendSeparator(StringBuffer entries, char entryType) {
    entries.append(entryType);
    entries.append(';');
  }


  protected void putMessage(int key, String value) throws CompileException {
    putMessage(key, value, true);
  }

  /**
   * With display true the value passes through formatMessage, which turns pipes into spaces unless
   * a subclass overrides it; with display false the raw string is stored.
   */
  protected void putMessage(int key, String value, boolean display) throws CompileException {
    messages.put(key, display ? formatMessage(value) : value);
  }

  protected String toFlag(boolean flag) {
    return flag ? "1" : "0";
  }

  /**
   * For example, "a;b" yields the two resolved paths joined by one semicolon with none at the end;
   * StringTokenizer skips empty tokens.
   */
  private String resolvePathList(String paths) {
    StringTokenizer st = new StringTokenizer(paths, ";");
    StringBuilder result = new StringBuilder();
    while (st.hasMoreTokens()) {
      result.append(resolvePath(st.nextToken()));
      if (st.hasMoreTokens())
        result.append(';');
    }
    return result.toString();
  }

  /**
   * A path that is absolute, starts with "${" or starts with "%" is kept as it is. Any other path
   * is joined to the launch working directory, so "data" under working directory "app" becomes
   * "app", the separator, then "data".
   */
  private String resolvePath(String path) {
    if (!isAbsolutePath(path) && !path.startsWith("${") && !path.startsWith("%")) {
      return new File(config.getLaunchSettings().getWorkingDirectory(), path).getPath();
    }
    return path;
  }

  protected abstract boolean isAbsolutePath(String path);

  protected abstract String quotePath(String path);

  protected String formatMessage(String message) {
    return stripPipes(message);
  }

  protected String formatValue(String value) {
    return value;
  }

  private String stripPipes(String message) {
    return message.replace('|', ' ');
  }
}
