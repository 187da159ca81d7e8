/*
 * Edits the variable name of an environment-variable class path entry through the name field that
 * EnvVariablePanel provides; load fills the field from an entry, save writes it back, and
 * createConfig supplies a new EnvVarEntry.
 */
package com.melmedor.wizard.classpath;

import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.model.classpath.EnvVarEntry;
import com.melmedor.config.panel.EnvVariablePanel;

public class EnvVarPage extends EnvVariablePanel {

    public EnvVarPage() {
        super("Add the contents of the specified environment variable to the class path");
    }

    /**
     * Requires an EnvVarEntry. The name is loaded as stored and trimmed on save.
     */
    @Override
    public void load(ConfigElement config) {
        // Any other config type makes this cast throw ClassCastException.
        EnvVarEntry vc = (EnvVarEntry)config;
        getNameField().setText(vc.getVariableName(false));
    }

    @Override
    public void save(ConfigElement config) {
        EnvVarEntry vc = (EnvVarEntry)config;
        vc.setVariableName(getNameField().getText().trim());
    }

    @Override
    public ConfigElement createConfig(ConfigDocument parent) {
        return new EnvVarEntry(parent);
    }
}
