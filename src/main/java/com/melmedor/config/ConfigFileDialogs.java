/*
 * Static helpers that show open and save file choosers for melmeDor config files, filtered by
 * ProjectFileFilter. Both start in the directory remembered in the file settings, falling back to
 * the application's default directory, and store the chosen file's parent back there so the next
 * dialog opens in the same place. Each returns the chosen file, or null when the dialog is
 * cancelled.
 */
package com.melmedor.config;

import com.welneria.framework.gui.chooser.FileChooser;
import com.welneria.framework.gui.chooser.FileChooserMode;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.AppSettings;
import com.melmedor.config.AppSettings.FileSettings;

import java.awt.Window;
import java.io.File;

public class ConfigFileDialogs {

  private ConfigFileDialogs() {
  }

  public static File openConfigFile(Window parent) {
    FileSettings settings = AppSettings.getInstance().getFileSettings();
    String currentDir = settings.getLastDirectory();
    // An empty string means no directory has been remembered yet; length() is called directly, so
    // a null value here would throw.
    if (currentDir.length() == 0) {
      currentDir = MelmeDorApplication.getInstance().getDefaultDirectory().toString();
    }
    FileChooser chooser = FileChooser.create().parent(parent).directory(new File(currentDir)).filter(new ProjectFileFilter()).title("Open melmeDor config file");
    if (chooser.showDialog()) {
      File f = chooser.getSelectedFile();
      settings.setLastDirectory(f.getParent());
      return f;
    }
    // Null signals a cancelled dialog, so callers must check for it before using the result.
    return null;
  }

  public static File saveConfigFile(Window parent) {
    FileSettings settings = AppSettings.getInstance().getFileSettings();
    String currentDir = settings.getLastDirectory();

    if (currentDir.length() == 0) {
      currentDir = MelmeDorApplication.getInstance().getDefaultDirectory().toString();
    }
    FileChooser chooser = FileChooser.create().parent(parent).directory(new File(currentDir)).filter(new ProjectFileFilter()).title("Save melmeDor config file").mode(FileChooserMode.SAVE);
    if (chooser.showDialog()) {
      File f = chooser.getSelectedFile();
      settings.setLastDirectory(f.getParent());
      // Appends the extension only when it is missing, so "a.melmedor" stays as is and "a" becomes
      // "a.melmedor".
      if (!f.getPath().endsWith(".melmedor")) {
        f = new File(f + ".melmedor");
      }
      return f;
    }
    return null;
  }
}
