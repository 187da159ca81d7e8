package com.welneria.framework.gui.chooser;

import java.awt.Component;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JFileChooser;

/**
 * A reusable chooser for files or directories, configured through chained calls and shown with
 * {@link #showDialog()}. After an approved dialog it remembers the folder it was left in, so a
 * chooser shared between editors reopens there. Iterating a chooser yields the files selected in
 * its last approved dialog. It implements the list framework's ChooserBuilder.
 *
 * @param <T> the concrete chooser type returned by the chained calls
 */
public abstract class ChooserFilter<T extends ChooserFilter<T>> implements ChooserBuilder {

  private Component parent;
  private File directory;
  private String title;
  private String approveText;
  private File[] selectedFiles = new File[0];

  /**
   * Applies the subclass settings (selection mode, filters) to the chooser about to be shown.
   */
  protected abstract void configure(JFileChooser chooser);

  protected boolean isSaveDialog() {
    return false;
  }

  @SuppressWarnings("unchecked")
  private T self() {
    return (T) this;
  }

  public T parent(Component parent) {
    this.parent = parent;
    return self();
  }

  /**
   * The folder the dialog opens in. A file that is not a directory opens its folder with the file
   * preselected. Null keeps the folder the chooser was last left in.
   */
  public T directory(File directory) {
    if (directory != null) {
      this.directory = directory;
    }
    return self();
  }

  /**
   * As {@link #directory(File)}: the ChooserBuilder name.
   */
  @Override
  public T file(File file) {
    return directory(file);
  }

  public T title(String title) {
    this.title = title;
    return self();
  }

  /**
   * The text of the approve button of an open dialog; null keeps the look and feel's text.
   */
  public T approveText(String approveText) {
    this.approveText = approveText;
    return self();
  }

  /**
   * Shows the modal dialog; returns false when it was cancelled.
   */
  public boolean showDialog() {
    JFileChooser chooser = new JFileChooser();
    if (directory != null) {
      if (directory.isDirectory()) {
        chooser.setCurrentDirectory(directory);
      } else {
        chooser.setSelectedFile(directory);
      }
    }
    if (title != null) {
      chooser.setDialogTitle(title);
    }
    configure(chooser);
    int result;
    if (isSaveDialog()) {
      result = chooser.showSaveDialog(parent);
    } else if (approveText != null) {
      result = chooser.showDialog(parent, approveText);
    } else {
      result = chooser.showOpenDialog(parent);
    }
    if (result != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
      selectedFiles = new File[0];
      return false;
    }
    File[] files = chooser.isMultiSelectionEnabled() ? chooser.getSelectedFiles() : new File[0];
    selectedFiles = files.length > 0 ? files : new File[]{chooser.getSelectedFile()};
    directory = chooser.getCurrentDirectory();
    return true;
  }

  @Override
  public boolean show() {
    return showDialog();
  }

  /**
   * The first file selected in the last approved dialog, or null.
   */
  public File getSelectedFile() {
    return selectedFiles.length == 0 ? null : selectedFiles[0];
  }

  public File[] getSelectedFiles() {
    return selectedFiles.clone();
  }

  @Override
  public Iterator<File> iterator() {
    return Arrays.asList(getSelectedFiles()).iterator();
  }
}
