/*
 * A ChooserFilter for files. Its chained calls store the filter, the open or save mode and the
 * multi-selection flag, and configure applies them to the JFileChooser that showDialog builds.
 * Save mode makes isSaveDialog true, so showDialog opens a save dialog.
 */
package com.welneria.framework.gui.chooser;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * A chooser that opens or saves files, optionally limited by a filter and allowing several files.
 */
public class FileChooser extends ChooserFilter<FileChooser> implements FileChooserBuilder {

  private FileFilter filter;
  private FileChooserMode mode = FileChooserMode.OPEN;
  private boolean multiSelection;

  public static FileChooser create() {
    return new FileChooser();
  }

  /**
   * Null offers all files.
   */
  @Override
  public FileChooser filter(FileFilter filter) {
    this.filter = filter;
    return this;
  }

  public FileChooser mode(FileChooserMode mode) {
    this.mode = mode;
    return this;
  }

  /**
   * The ChooserBuilder form of {@link #mode(FileChooserMode)}.
   */
  @Override
  public FileChooser type(ChooserType type) {
    // Any type other than SAVE, null included, gives OPEN.
    return mode(type == ChooserType.SAVE ? FileChooserMode.SAVE : FileChooserMode.OPEN);
  }

  @Override
  public FileChooser multiSelection(boolean multiSelection) {
    this.multiSelection = multiSelection;
    return this;
  }

  @Override
  protected boolean isSaveDialog() {
    return mode == FileChooserMode.SAVE;
  }

  @Override
  protected void configure(JFileChooser chooser) {
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    // Multi-selection is enabled only for open dialogs, so a save dialog always names one file.
    chooser.setMultiSelectionEnabled(multiSelection && mode == FileChooserMode.OPEN);
    if (filter != null) {
      // The filter is added to the choosable list and also selected, so it applies at once.
      chooser.addChoosableFileFilter(filter);
      chooser.setFileFilter(filter);
    }
  }
}
