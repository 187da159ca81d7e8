/*
 * Shows install4j file choosers for opening and saving melmeDor config files, starting in the
 * directory last used and falling back to the application's default directory when none is stored.
 * After a successful selection, the chosen file's parent directory is written back to the file
 * settings, so the next chooser of either kind opens there. A cancelled chooser returns null and
 * leaves the settings untouched.
 */
package com.melmedor.editors;

import com.melmedor.MelmeDorApplication;
import com.melmedor.config.AppSettings;
import com.melmedor.config.AppSettings.FileSettings;
import com.install4j.runtime.filechooser.FileAccessMode;
import com.install4j.runtime.filechooser.FileChooser;
import com.install4j.runtime.filechooser.MultiFileFilter;

import java.awt.Window;
import java.io.File;

/**
 * Static helpers for choosing melmedor project files. Both remember the chosen file's directory in
 * the directory settings and return null when the chooser is cancelled.
 */
public class ConfigFileChooser
{
  private ConfigFileChooser()
  {
  }

  public static File chooseOpenFile(Window parent)
  {
    FileSettings settings = AppSettings.getInstance().getFileSettings();
    String projectDirectory = settings.getLastDirectory();
    // An empty stored directory means none has been remembered yet; the length check expects
    // getLastDirectory to return a non-null string.
    if (projectDirectory.length() == 0) {
      projectDirectory = MelmeDorApplication.getInstance().getDefaultDirectory().toString();
    }
    // The casts are needed because parent returns a more general builder type; the filter limits
    // the listing to melmedor files.
    FileChooser fileChooser = (FileChooser)((FileChooser)FileChooser.create().parent(parent)).currentDirectory(new File(projectDirectory)).addFileFilter(new ConfigFileFilter()).title("Open melmeDor config file");
    if (fileChooser.select()) {
      File file = fileChooser.getSelectedFile();
      settings.setLastDirectory(file.getParent());
      return file;
    }
    return null;
  }

  public static File chooseSaveFile(Window parent)
  {
    FileSettings settings = AppSettings.getInstance().getFileSettings();

    String projectDirectory = settings.getLastDirectory();
    if (projectDirectory.length() == 0) {
      projectDirectory = MelmeDorApplication.getInstance().getDefaultDirectory().toString();
    }
    // SAVE mode lets the user name a file that does not exist yet; otherwise the builder chain
    // matches chooseOpenFile.
    FileChooser fileChooser = ((FileChooser)((FileChooser)FileChooser.create().parent(parent)).currentDirectory(new File(projectDirectory)).addFileFilter(new ConfigFileFilter()).title("Save melmeDor config file")).fileAccessMode(FileAccessMode.SAVE);
    if (fileChooser.select()) {
      File file = fileChooser.getSelectedFile();
      // The directory is remembered before the extension is added, which is fine because appending
      // a suffix never changes the parent.
      settings.setLastDirectory(file.getParent());
      // The extension is appended only when missing, so "a.melmedor" stays as is and "a" becomes
      // "a.melmedor". The check is case-sensitive.
      if (!file.getPath().endsWith(".melmedor")) {
        file = new File(file + ".melmedor");
      }
      return file;
    }
    return null;
  }

  private static class ConfigFileFilter extends MultiFileFilter
  {
    private ConfigFileFilter()
    {
      // The extension is given without a dot, and the filter's label is built from the application
      // name.
      super(new String[] { "melmedor" }, MelmeDorApplication.appName + " project files");
    }
  }
}
