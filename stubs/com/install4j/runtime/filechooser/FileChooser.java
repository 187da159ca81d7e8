// Stand-in for the installer runtime's com.install4j.runtime.filechooser.FileChooser: the kit's
// file chooser (over JFileChooser) under the installer runtime's builder names.
package com.install4j.runtime.filechooser;

import com.welneria.framework.gui.chooser.FileChooserMode;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FileChooser extends com.welneria.framework.gui.chooser.FileChooser {

  public static FileChooser create() {
    return new FileChooser();
  }

  public FileChooser currentDirectory(File directory) {
    directory(directory);
    return this;
  }

  public FileChooser addFileFilter(FileFilter filter) {
    filter(filter);
    return this;
  }

  public FileChooser fileAccessMode(FileAccessMode accessMode) {
    mode(accessMode == FileAccessMode.SAVE ? FileChooserMode.SAVE : FileChooserMode.OPEN);
    return this;
  }

  /**
   * Shows the chooser; true when a file was chosen.
   */
  public boolean select() {
    return showDialog();
  }
}
