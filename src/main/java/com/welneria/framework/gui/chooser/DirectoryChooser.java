/*
 * A ChooserFilter whose configure step limits the JFileChooser to directories; showDialog applies
 * it just before showing.
 */
package com.welneria.framework.gui.chooser;

import javax.swing.JFileChooser;

/**
 * A chooser that selects one directory.
 */
public class DirectoryChooser extends ChooserFilter<DirectoryChooser> implements DirectoryChooserFilter {

  public static DirectoryChooser create() {
    return new DirectoryChooser();
  }

  @Override
  protected void configure(JFileChooser chooser) {
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  }
}
