/*
 * Builds JRE settings with two rows, one with version 11-17 and parameters and one blank, then
 * loads them into the version parameters dialog. It calls validateCell directly on the table's
 * rows. The checks cover a blank version, a version already used by another row, a changed and an
 * unchanged version, and blank parameters. Everything runs inside one invokeAndWait, so the Swing
 * components are built and used on the event thread.
 */
package com.melmedor.c.c.versionparams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.model.JavaOption;
import com.melmedor.config.settings.JreSettings;

import java.awt.GraphicsEnvironment;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The rows of the version-specific VM parameters dialog: both cells must be filled and each
 * version expression may stand in one row only. Needs a display (the table lives in a dialog).
 */
class VersionParamsTableTest {

  @Test
  void rowsNeedValuesAndUniqueVersions() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    MelmeDorApplication.createStandalone(false);
    SwingUtilities.invokeAndWait(() -> {
      JreSettings settings = new JreSettings(new ProjectConfig());
      JavaOption first = new JavaOption(settings.getProjectContext());
      first.setVersion("11-17");
      first.setParameters("-Xss2m");
      settings.setEntries(List.of(first, new JavaOption(settings.getProjectContext())));
      VersionParamsDialog dialog = new VersionParamsDialog(null, null, null);
      dialog.setEntries(settings);
      VersionParamsTable table = (VersionParamsTable) findTable(dialog);
      VersionParamRow second = table.getRows().get(1);

      // A version made only of a space counts as empty.
      assertEquals("Please enter a Java version expression.", message(second, "", " ", VersionParamColumn.VERSION, table));
      // Entering the first row's expression in the second row makes it a duplicate.
      assertEquals("This version expression already exists.", message(second, "", "11-17", VersionParamColumn.VERSION, table));
      assertTrue(second.validateCell("9", "9-", VersionParamColumn.VERSION, table).isValid());
      // The first row keeps 11-17 unchanged, and that passes, so a row is not reported as a
      // duplicate of itself.
      assertTrue(table.getRows().get(0).validateCell("11-17", "11-17", VersionParamColumn.VERSION, table).isValid());
      assertEquals("Please enter the VM parameters.", message(second, "", "", VersionParamColumn.LINE, table));
      dialog.dispose();
    });
  }

  /**
   * Returns the validation message for an edit from oldValue to newValue in the given column.
   */
  private static String message(VersionParamRow row, String oldValue, String newValue, VersionParamColumn column,
                                VersionParamsTable table) {
    return row.validateCell(oldValue, newValue, column, table).getMessage();
  }

  /**
   * Depth-first search for the table inside the dialog; null if there is none.
   */
  private static java.awt.Component findTable(java.awt.Container container) {
    for (java.awt.Component component : container.getComponents()) {
      if (component instanceof VersionParamsTable) return component;
      if (component instanceof java.awt.Container child) {
        java.awt.Component found = findTable(child);
        if (found != null) return found;
      }
    }
    return null;
  }
}
