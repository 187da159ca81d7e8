package com.melmedor.config.panel;

import com.melmedor.GuiBootstrap;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * An abstract panel for entering config information.
 */
public abstract class ConfigPanel extends JPanel {
    /**
     * Load an existing config.
     *
     * @param config the config to load
     */
    public abstract void load(ConfigElement config);

    /**
     * Save the values to the config.
     *
     * @param config the config to save to
     */
    public abstract void save(ConfigElement config);

    /**
     * Creates an entry of this panel's type for the given document; the dialog then calls save on
     * it.
     */
    public abstract ConfigElement createConfig(ConfigDocument configDocument);

    public abstract void initUI(ConfigEditorDialog dialog);

    public abstract void reset();

    public abstract boolean isInputValid();

    /**
     * Blank or whitespace-only input fails: focus moves to the component and a warning names the
     * missing value, e.g. "Please enter an environment variable."
     */
    protected boolean validate(JTextField textField, String label) {
        return validate(textField.getText(), textField, label);
    }

    protected boolean validate(String value, JComponent focussable, String label) {
        if (value.trim().length() == 0) {
            focussable.requestFocus();
            GuiBootstrap.showMessage(this, "Please enter " + label + ".", null, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }
}
