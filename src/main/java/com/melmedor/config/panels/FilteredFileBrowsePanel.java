/*
 * Path panel whose browse button opens a chooser limited to the extensions and description a
 * subclass provides, with shared constants for archive extensions, an any-file pattern and a hint
 * about a version placeholder.
 */
package com.melmedor.config.panels;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.chooser.FileChooser;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;

import java.io.File;

public abstract class FilteredFileBrowsePanel extends BrowsePathPanel {

  protected static final String VERSION_HINT = " The last path component can include a * as a placeholder for a " +
      "frequently changing version number. This is not a wildcard " +
      "for processing multiple matching paths.";

  /**
   * Extensions are given without a leading dot, in the same form as ProjectFileFilter's
   * "melmedor".
   */
  protected static final String[] ARCHIVE_EXTENSIONS = {"jar", "zip"};
  protected static final String[] ANY_FILE_PATTERN = {"*"};
  protected static final String ALL_FILES_LABEL = "All files";

  protected FilteredFileBrowsePanel(String label, String hint) {
    super(label, hint);
  }

  protected abstract String[] getExtensions();

  protected abstract String getDescription();

  protected void browse() {
    ConfigDocument ctx = getEntryPanel().getConfig().getDocument();
    File dir = MelmeDorApplication.getInstance().getLastDirectory(ctx);
    File f = GuiUtil.chooseFileWithExtensions(this, dir, getTitle(), getExtensions(), getDescription(),
                                          getFileChooser());
    if (f != null) {
      // Unlike FileBrowsePanel, the chosen path is shown exactly as returned and never made
      // relative, and it is set before the last directory is stored.
      getPathField().setText(f.getPath());
      if (f.getParent() != null) {
        MelmeDorApplication.getInstance().setLastDirectory(f.getParentFile(), ctx);
      }
    }
  }

  /**
   * Null means a new file chooser.
   */
  protected FileChooser getFileChooser() {
    return null;
  }

}
