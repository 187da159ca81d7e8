/*
 * Shows a fixed-size dialog with an explanatory label above a VersionParamsTable of version
 * expressions and VM parameters. Callers load a JreSettings with setEntries(), which gives the
 * table copies of its options, and write the result back with saveEntries(). OK closes the dialog
 * only after the table commits its pending cell edits, and Cancel discards pending edits before
 * closing.
 */
package com.melmedor.c.c.versionparams;

import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.gui.OkCancelDialog;
import com.melmedor.config.settings.JreSettings;
import com.jidesoft.grid.CellEditorFactory;

import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Edits the version-specific VM parameters of a JreSettings. Changes reach that config
 * only through saveEntries().
 */
public class VersionParamsDialog extends OkCancelDialog {
    private final String titleKey;
    private CellEditorFactory editorFactory;
    private JreSettings settings;
    private VersionParamsTable table;

    public VersionParamsDialog(Window owner, String titleKey, CellEditorFactory editorFactory) {
        super(owner);
        this.titleKey = titleKey;
        // Both fields are set before setupDialog(), so any overridden hook it reaches already sees
        // the storage key and editor factory.
        this.editorFactory = editorFactory;
        setupDialog();
    }

    public JreSettings getSettings() {
        return settings;
    }

    @Override
    protected int getDefaultWidth() {
        return 700;
    }

    @Override
    protected int getDefaultHeight() {
        return 400;
    }

    @Override
    protected String getTitleKey() {
        return titleKey;
    }

    @Override
    protected String getDialogTitle() {
        return "Configure Version-Specific VM Parameters";
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The table is created in this hook. setEntries and saveEntries dereference it, so both
        // must come after initialization.
        table = new VersionParamsTable(this, editorFactory);
    }

    @Override
    protected JComponent createContent() {
        final JPanel panel = new JPanel(new MigLayout("insets 0, wrap", "[grow]"));
        panel.add(new MultiLineLabel("If the Java version of the JVM that is used at runtime matches a configured version expression, the associated VM parameters will be appended to the common VM parameters. The search is stopped at the first matching entry."), "growx");
        panel.add(table, "newline para, grow");
        return panel;
    }

    public void setEntries(JreSettings settings) {
        // Keeps the settings so saveEntries writes back to the same object and the table's
        // addEntry can read its project context.
        this.settings = settings;
        table.setEntries(settings.getEntries());
    }

    public void saveEntries() {
        // Replaces the entry list in the settings with the table's current options, including
        // added rows and edits. Calling this before setEntries fails, because settings is still
        // null.
        settings.setEntries(table.getEntries());
    }

    @Override
    protected void onOk() {
        // only close when pending table edits could be committed
        if (table.commitEdits()) {
            super.onOk();
        }
    }

    @Override
    protected void onCancel() {
        // Cancels pending cell edits before closing, so no half-typed value is written into a
        // row's option.
        table.cancelEdits();
        super.onCancel();
    }
}
