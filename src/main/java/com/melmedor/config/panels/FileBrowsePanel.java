/*
 * Path panel whose browse button opens a plain file chooser that starts in the document's last
 * directory and writes the chosen path into the field.
 */
package com.melmedor.config.panels;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.chooser.ChooserFilter;
import com.welneria.framework.gui.chooser.DirectoryChooserFilter;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;

import java.io.File;

public abstract class FileBrowsePanel extends BrowsePathPanel {

  protected FileBrowsePanel(String label, String hint) {
    super(label, hint);
  }

  protected void browse() {
    ConfigDocument ctx = getEntryPanel().getConfig().getDocument();
    File dir = MelmeDorApplication.getInstance().getLastDirectory(ctx);
    File f = GuiUtil.chooseFile(this, dir, getTitle(), (ChooserFilter<?>) getDirectoryChooser());
    if (f != null) {
      // A chosen file with no parent path leaves the remembered directory unchanged.
      if (f.getParent() != null) {
        MelmeDorApplication.getInstance().setLastDirectory(f.getParentFile(), ctx);
      }
      // The path is made relative to the document only while the application is not configured;
      // the remembered directory was stored first, so it keeps the absolute parent.
      if (!MelmeDorApplication.getInstance().isConfigured()) {
        f = ctx.makeRelative(f);
      }
      getPathField().setText(f.getPath());
    }
  }

  /**
   * Null means a new directory chooser.
   */
  protected DirectoryChooserFilter getDirectoryChooser() {
    return null;
  }
}
