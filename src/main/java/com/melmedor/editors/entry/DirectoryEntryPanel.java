package com.melmedor.editors.entry;

import com.welneria.framework.gui.GuiUtil;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigDocument;
import com.welneria.framework.gui.chooser.DirectoryChooser;

import java.io.File;

import org.intellij.lang.annotations.Language;
import org.jetbrains.annotations.Nullable;

public abstract class DirectoryEntryPanel extends PathEntryPanel
{
  protected DirectoryEntryPanel(String label, @Language("HTML") String hint)
  {
    super(label, hint);
  }

  @Override
  protected void browse() {
    ConfigDocument baseConfig = getDialog().getProject();
    File preferredDir = MelmeDorApplication.getInstance().getLastDirectory(baseConfig);
    File selectedDir = GuiUtil.chooseFile(this, preferredDir, getDialogTitle(), getDirectoryChooser());
    if (selectedDir != null) {
      // A root directory has no parent, and in that case the remembered directory is left
      // unchanged.
      if (selectedDir.getParent() != null) {
        // The parent is remembered, so the next chooser opens one level above the chosen
        // directory.
        MelmeDorApplication.getInstance().setLastDirectory(selectedDir.getParentFile(), baseConfig);
      }
      // Outside the installer context the path is stored relative to the base config. Inside it,
      // the path stays as chosen.
      if (!MelmeDorApplication.getInstance().isConfigured()) {
        selectedDir = baseConfig.makeRelative(selectedDir);
      }
      getTextField().setText(selectedDir.getPath());
    }
  }

  @Nullable
  protected DirectoryChooser getDirectoryChooser() {
    return null;
  }
}
