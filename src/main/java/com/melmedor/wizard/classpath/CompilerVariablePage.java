package com.melmedor.wizard.classpath;

import com.welneria.framework.gui.ComponentHelper;
import com.welneria.framework.gui.HtmlLabel;
import com.welneria.framework.gui.MultiLineLabel;
import com.welneria.framework.gui.text.FormTextField;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.classpath.VariableEntry;
import com.melmedor.config.panel.CompilerVariablePanel;
import com.melmedor.config.panel.ConfigEditorDialog;
import com.melmedor.config.panel.ConfigPanel;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/**
 * Edits a VariableEntry, that is, a compiler variable that holds a list of JAR paths. A
 * CompilerVariablePanel supplies the variable name and separator fields. The page adds a
 * relative-prefix checkbox and text field into that panel and puts an explanation below it. load
 * and save move all four values between the entry and the controls, and reset restores the panel
 * defaults and clears the prefix controls.
 */
public class CompilerVariablePage extends ConfigPanel {
    private CompilerVariablePanel listEditor;
    private JCheckBox relativePrefixBox;
    private FormTextField prefixField;

    @Override
    public void initUI(ConfigEditorDialog dialog) {
        // The validator hands field checks from the embedded panel back to this page's own
        // validate method.
        listEditor = new CompilerVariablePanel(dialog.getFactory(), new CompilerVariablePanel.FieldValidator() {
            @Override
            public boolean validate(JTextField field, String label) {
                return CompilerVariablePage.this.validate(field, label);
            }
        });

        relativePrefixBox = new JCheckBox("Relative path prefix:");
        prefixField = ComponentHelper.bindEnabled(new FormTextField(), relativePrefixBox);

        // The checkbox, prefix editor and note are added to the list editor itself, so they appear
        // inside its layout rather than in this page's layout.
        listEditor.add(relativePrefixBox);
        listEditor.add(dialog.getFactory().createEditor(prefixField, true), "growx");
        listEditor.add(new HtmlLabel("<html>If enabled, just use the file names without path information and prepend the relative path." +
                "<br>The relative path may be empty to transform absolute paths to paths directly in the installation directory."
        ));

        // Two rows with an unrelated gap between them, and the second row takes the extra height.
        setLayout(new MigLayout("wrap", "[grow]", "[]unrel[grow]"));
        add(listEditor, "growx");
        // "w 100" sets a small base width that "grow" then stretches, so the long wrapping text
        // follows the dialog's width instead of setting it.
        add(new MultiLineLabel("Reads a compiler variable that contains a list of relative JAR files paths, " +
                "separated with the specified separator. The files are resolved in the distribution tree, absolute file names will not work."),
                "grow, w 100");
    }

    @Override
    public void reset() {
        listEditor.resetDefaults();
        relativePrefixBox.setSelected(false);
        prefixField.setText("");
    }

    /**
     * Only the embedded panel's fields are checked; an empty prefix is accepted, as the note
     * allows.
     */
    @Override
    public boolean isInputValid() {
        return listEditor.validateInput();
    }

    @Override
    public void load(ConfigElement config) {
        VariableEntry vc = (VariableEntry)config;
        listEditor.setVariableName(vc.getVariableName(false));
        listEditor.setPathSeparator(vc.getSeparator(false));
        relativePrefixBox.setSelected(vc.isRelative());
        prefixField.setText(vc.getRelativePrefix(false));
    }

    @Override
    public void save(ConfigElement config) {
        VariableEntry vc = (VariableEntry)config;
        vc.setVariableName(listEditor.getVariableName());
        vc.setSeparator(listEditor.getPathSeparator());
        vc.setRelative(relativePrefixBox.isSelected());
        // The prefix is trimmed, so a prefix of only spaces is saved as empty.
        vc.setRelativePrefix(prefixField.getText().trim());
    }

    @Override
    public ConfigElement createConfig(ConfigDocument parent) {
        return new VariableEntry(parent);
    }
}
