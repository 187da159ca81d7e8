package com.melmedor.config.panels;

import com.welneria.framework.gui.BrowseSupport;
import com.welneria.framework.gui.filechooser.DirectoryChooserFilter;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;

import java.io.File;

public abstract class FileBrowsePanel extends BrowsePathPanel {

  protected FileBrowsePanel(String label, String hint) {
    super(label, hint);
  }

  protected void browse() {
    ConfigDocument ctx = getEntryPanel().getConfig().getDocument();
    File dir = MelmeDorApplication.getInstance().getLastBrowseDirectory(ctx);
    File f = BrowseSupport.selectFile(this, dir, getTitle(), getFileFilter());
    if (f != null) {
      // A file without a parent leaves the remembered browse directory unchanged.
      if (f.getParent() != null) {
        MelmeDorApplication.getInstance().setLastBrowseDirectory(f.getParentFile(), ctx);
      }
      // Outside installer mode the file is stored relative to the context; installer mode keeps it
      // as selected.
      if (!MelmeDorApplication.getInstance().isConfigured()) {
        f = ctx.makeRelative(f);
      }
      getPathField().setText(f.getPath());
    }
  }

  /**
   * Null means no extra filter.
   */
  protected DirectoryChooserFilter getFileFilter() {
    return null;
  }
}
