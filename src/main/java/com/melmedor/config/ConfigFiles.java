/*
 * Picks a config file to open or save through a file chooser that starts in the directory kept in
 * the shared file settings, or in the application's default directory when none is stored. Only
 * files with the "melmedor" extension are offered. After a confirmed choice, the chosen file's
 * parent directory is written back to those settings so the next dialog opens there. A cancelled
 * dialog returns null and leaves the settings as they were.
 */
package com.melmedor.config;

import com.welneria.framework.gui.ExtensionFilter;
import com.welneria.framework.gui.chooser.FileChooser;
import com.welneria.framework.gui.chooser.FileChooserMode;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.AppSettings;
import com.melmedor.config.AppSettings.FileSettings;

import java.awt.Window;
import java.io.File;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public class ConfigFiles {
    private ConfigFiles() {
    }

    public static File openConfigFile(Window parent) {
        FileSettings fileSettings = AppSettings.getInstance().getFileSettings();
        String initialDir = fileSettings.getLastDirectory();
        // An empty string means no directory has been remembered yet; getLastDirectory must not
        // return null, because length() is called on it directly.
        if (initialDir.length() == 0) {
            initialDir = MelmeDorApplication.getInstance().getDefaultDirectory().toString();
        }
        FileChooser chooser = FileChooser.create().parent(parent).directory(new File(initialDir))
                .filter(new ConfigFileFilter()).title("Open melmeDor config file");
        if (chooser.showDialog()) {
            File selectedFile = chooser.getSelectedFile();
            // Stored before returning, so the next open or save dialog starts in this directory.
            fileSettings.setLastDirectory(selectedFile.getParent());
            return selectedFile;
        }
        return null;
    }

    /**
     * Like openConfigFile, but adds ".melmedor" when the chosen path lacks it, so "proj" becomes
     * "proj.melmedor". Returns null on cancel.
     */
    public static File saveConfigFile(Window parent) {
        FileSettings fileSettings = AppSettings.getInstance().getFileSettings();
        String initialDir = fileSettings.getLastDirectory();
        if (initialDir.length() == 0) {
            initialDir = MelmeDorApplication.getInstance().getDefaultDirectory().toString();
        }
        FileChooser chooser = FileChooser.create().parent(parent).directory(new File(initialDir))
                .filter(new ConfigFileFilter()).title("Save melmeDor config file").mode(FileChooserMode.SAVE);
        if (chooser.showDialog()) {
            File selectedFile = chooser.getSelectedFile();
            fileSettings.setLastDirectory(selectedFile.getParent());
            // The whole path is compared case-sensitively, so "proj.MELMEDOR" becomes
            // "proj.MELMEDOR.melmedor"; the remembered directory is unaffected because only the
            // name changes.
            if (!selectedFile.getPath().endsWith(".melmedor")) {
                selectedFile = new File(selectedFile + ".melmedor");
            }
            return selectedFile;
        }
        return null;
    }

    /**
     * Shows only files with the "melmedor" extension, with a description built from the
     * application name.
     */
    private static class ConfigFileFilter extends ExtensionFilter {
        private ConfigFileFilter() {
            super(new String[]{"melmedor"}, MelmeDorApplication.appName + " project files");
        }
    }
}
