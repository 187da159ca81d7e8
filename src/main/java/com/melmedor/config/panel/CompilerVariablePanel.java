/*
 * Builds a two-row form for a compiler variable name and a path list separator; each field is
 * wrapped by the supplied editor factory and followed by a help label. The getters return trimmed
 * text. resetDefaults restores an empty name and the ${compiler:sys.pathlistSeparator} separator.
 * validateInput hands each field to the caller's FieldValidator and stops at the first one that is
 * rejected.
 */
package com.melmedor.config.panel;

import com.welneria.framework.gui.HelpLabel;
import com.welneria.framework.gui.text.InputField;
import com.melmedor.config.VariableEditorFactory;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class CompilerVariablePanel extends JPanel {
    /**
     * Supplied by the caller, which decides what counts as valid and how the user is told.
     */
    private final FieldValidator validator;
    private InputField variableNameField;
    private InputField separatorField;

    /**
     * Returns false to reject the field; label is a phrase naming the expected input, such as "a
     * path separator".
     */
    public interface FieldValidator {
        boolean validate(JTextField textField, String label);
    }

    public CompilerVariablePanel(VariableEditorFactory factory, FieldValidator validator) {
        this.validator = validator;
        variableNameField = new InputField();
        separatorField = new InputField();
        // "wrap" with three column specs puts label, editor and help label on one row, then starts
        // the next row.
        setLayout(new MigLayout("wrap", "[][grow][]"));
        add(new JLabel("Compiler variable:"));
        // Set before createEditor is called, so the factory can see the property while it builds
        // the editor.
        variableNameField.putClientProperty(VariableEditorFactory.COMPILER_VARIABLE_NAME, Boolean.TRUE);
        add(factory.createEditor(variableNameField, true), "growx");
        add(new HelpLabel("<html>The plain variable name without the surrounding <tt>${compiler:...}</tt> syntax"));
        add(new JLabel("Path list separator:"));
        add(factory.createEditor(separatorField, true), "growx");
        add(new HelpLabel("<html>A separator char, like : or ; that separates single JAR files.<br>" +
                "<tt>${compiler:sys.pathlistSeparator}</tt> contains ; on Windows and ; otherwise.<br>" +
                "The separator is interpreted as a regular expression."));
    }

    public String getVariableName() {
        return variableNameField.getText().trim();
    }

    public void setVariableName(String name) {
        variableNameField.setText(name);
    }

    public String getPathSeparator() {
        return separatorField.getText().trim();
    }

    public void setPathSeparator(String pathSeparator) {
        separatorField.setText(pathSeparator);
    }

    public void resetDefaults() {
        variableNameField.setText("");
        separatorField.setText("${compiler:sys.pathlistSeparator}");
    }

    public boolean validateInput() {
        if (!validator.validate(variableNameField, "a compiler variable name")) return false;
        // Only reached when the name passed; a rejected name stops validation before the separator
        // is checked.
        if (!validator.validate(separatorField, "a path separator")) return false;
        return true;
    }
}
