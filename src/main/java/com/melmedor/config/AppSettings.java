/*
 * Holds the program-wide settings as one lazily created instance: getInstance builds it and fills
 * it from the settings file once, callers then change its objects and the recent-file list in
 * place, and save writes all of them back as one XML document. Loading keeps the defaults when the
 * file is absent, and on any read or parse error it prints a message and keeps whatever it had
 * read so far. The recent-file list runs most recent first.
 */
package com.melmedor.config;

import com.welneria.framework.license.LicenseInfo;
import com.melmedor.MelmeDorApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * The application settings, read from settings.xml in the program's config directory on first use
 * and written back by save.
 */
public class AppSettings implements SettingsStore {

  public static final String FILE_NAME = "settings.xml";
  /**
   * Cap of the recent-file list; adding an eleventh distinct file drops the oldest one.
   */
  private static final int MAX_RECENT_FILES = 10;

  /**
   * Set by the first getInstance call and shared by every caller after it.
   */
  private static AppSettings instance;

  private final DirectorySetting defaultDirectory = new DirectorySetting();
  private final LicenseInfo licenseInfo = new LicenseInfo();
  private final List<String> recentFiles = new ArrayList<>();
  private final FileSettings fileSettings = new FileSettings();

  /**
   * Synchronized so two threads calling at once cannot both create and load an instance; only the
   * first call reads the file.
   */
  public static synchronized AppSettings getInstance() {
    if (instance == null) {
      instance = new AppSettings();
      instance.load();
    }
    return instance;
  }

  private static File getSettingsFile() {
    return new File(MelmeDorApplication.getInstance().getConfigDir(), FILE_NAME);
  }

  @Override
  public DirectorySetting getDefaultDirectory() {
    return defaultDirectory;
  }

  @Override
  public LicenseInfo getLicenseInfo() {
    return licenseInfo;
  }

  public FileSettings getFileSettings() {
    return fileSettings;
  }

  /**
   * The live list, not a copy; changes made through it are what save writes.
   */
  public List<String> getRecentFiles() {
    return recentFiles;
  }

  /**
   * Puts the file at the top of the recent files, keeping each file once.
   */
  public void addRecentFile(String fileName) {
    // Removing first moves a file that is already listed to the front instead of listing it twice:
    // [a, b, c] plus b gives [b, a, c].
    recentFiles.remove(fileName);
    recentFiles.add(0, fileName);
    // With ten entries, a new file makes eleven and the loop removes the last one, the oldest.
    while (recentFiles.size() > MAX_RECENT_FILES) {
      recentFiles.remove(recentFiles.size() - 1);
    }
  }

  public void clearRecentFiles() {
    recentFiles.clear();
  }

  private void load() {
    File file = getSettingsFile();
    // No settings file yet: every value keeps its default.
    if (!file.isFile()) return;
    try {
      Element root = new SAXBuilder().build(file).getRootElement();
      // getChildText gives null for a missing child, which both setters turn into an empty string.
      defaultDirectory.setValue(root.getChildText("defaultDirectory"));
      fileSettings.setLastDirectory(root.getChildText("lastDirectory"));
      Element license = root.getChild("license");
      if (license != null) {
        licenseInfo.setKey(license.getAttributeValue("key"));
        // Name and company fall back to an empty string when the attribute is missing.
        licenseInfo.setName(license.getAttributeValue("name", ""));
        licenseInfo.setCompany(license.getAttributeValue("company", ""));
      }
      Element recent = root.getChild("recentFiles");
      if (recent != null) {
        // Files are appended in document order, and save writes them in list order, so the order
        // survives a save and load.
        for (Element element : recent.getChildren("file")) {
          recentFiles.add(element.getText());
        }
      }
    } catch (Exception e) {
      // The error is printed rather than thrown, so the program starts with whatever values were
      // read before the failure.
      System.err.println("Could not read settings from " + file + ": " + e.getMessage());
    }
  }

  @Override
  public void save() throws Exception {
    Element root = new Element("settings");
    root.addContent(new Element("defaultDirectory").setText(defaultDirectory.getValue()));
    root.addContent(new Element("lastDirectory").setText(fileSettings.getLastDirectory()));
    root.addContent(new Element("license").setAttribute("key", licenseInfo.getKey())
                        .setAttribute("name", licenseInfo.getName()).setAttribute("company", licenseInfo.getCompany()));
    Element recent = new Element("recentFiles");
    for (String recentFile : recentFiles) {
      recent.addContent(new Element("file").setText(recentFile));
    }
    root.addContent(recent);
    File file = getSettingsFile();
    // Creates the config directory so that the first save works before it exists.
    file.getParentFile().mkdirs();
    // try-with-resources closes the stream even when output fails; any exception goes to the
    // caller of save.
    try (OutputStream out = new FileOutputStream(file)) {
      new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
    }
  }

  /**
   * The directory the file choosers start in.
   */
  public static class FileSettings {
    private String lastDirectory = "";

    public String getLastDirectory() {
      return lastDirectory;
    }

    public void setLastDirectory(String lastDirectory) {
      // Null becomes an empty string, so getLastDirectory never returns null.
      this.lastDirectory = lastDirectory == null ? "" : lastDirectory;
    }
  }
}
