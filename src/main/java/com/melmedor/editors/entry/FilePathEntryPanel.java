/*
 * A path entry panel whose browse button picks a file, filtered by the subclass's extensions and
 * description and starting in the project's last directory. Unlike DirectoryEntryPanel, it writes
 * the chosen path into the field without making it relative, then stores the file's parent as the
 * next starting directory. The static strings are shared pieces subclasses can use for hints and
 * filters.
 */
package com.melmedor.editors.entry;

import com.welneria.framework.gui.GuiUtil;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;
import com.welneria.framework.gui.chooser.FileChooser;

import java.io.File;

import org.intellij.lang.annotations.Language;
import org.jetbrains.annotations.Nullable;

public abstract class FilePathEntryPanel extends PathEntryPanel
{
  /**
   * The note starts with a space so it can be appended directly after a hint sentence.
   */
  protected static final String versionNote = " The last path component can include a * as a placeholder for a frequently changing version number. This is not a wildcard for processing multiple matching paths.";
  protected static final String[] archiveExtensions = { "jar", "zip" };
  protected static final String[] allExtensions = { "*" };
  protected static final String allFilesDescription = "All files";

  protected FilePathEntryPanel(String label, @Language("HTML") String hint)
  {
    super(label, hint);
  }

  protected abstract String[] getFileExtensions();

  protected abstract String getFileDescription();

  @Override
  protected void browse() {
    ConfigDocument baseConfig = getDialog().getProject();
    File preferredDir = MelmeDorApplication.getInstance().getLastDirectory(baseConfig);
    File selectedFile = GuiUtil.chooseFileWithExtensions(this, preferredDir, getDialogTitle(), getFileExtensions(), getFileDescription(), createFileChooser());
    if (selectedFile != null) {
      getTextField().setText(selectedFile.getPath());
      // A file without a parent directory leaves the last directory unchanged.
      if (selectedFile.getParent() != null)
        MelmeDorApplication.getInstance().setLastDirectory(selectedFile.getParentFile(), baseConfig);
    }
  }

  @Nullable
  protected FileChooser createFileChooser()
  {
    return null;
  }
}
