/*
 * Config panel with one input field for an environment variable name, wrapped by the dialog's
 * editor factory, and the constructor's label text shown below it in an info area. reset clears
 * the field, and isInputValid rejects a blank or whitespace-only name and shows a warning.
 * Subclasses supply load, save and createConfig.
 */
package com.melmedor.config.panel;

import com.welneria.framework.gui.InfoArea;
import com.welneria.framework.gui.TextFieldUtil;
import com.welneria.framework.gui.text.InputField;

import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

public abstract class EnvVariablePanel extends ConfigPanel {
    private String label;
    private InputField nameField;

    protected EnvVariablePanel(String label) {
        this.label = label;
    }

    protected InputField getNameField() {
        return nameField;
    }

    @Override
    public void initUI(ConfigEditorDialog dialog) {
        nameField = new InputField(20);
        TextFieldUtil.configure(nameField);

        setLayout(new MigLayout("wrap", "[][grow]", "[]unrel[grow]"));
        add(new JLabel("Environment variable name:"));
        add(dialog.getFactory().createEditor(nameField));
        add(new InfoArea(label),
                "spanx, grow, w 100");

    }

    @Override
    public void reset() {
        nameField.setText("");
    }

    @Override
    public boolean isInputValid() {
        return validate(getNameField(), "an environment variable");
    }

}
