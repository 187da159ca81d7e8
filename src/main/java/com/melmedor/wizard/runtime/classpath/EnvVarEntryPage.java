/*
 * Entry panel for an environment variable class path entry. load copies the variable name into the
 * name field, save writes the trimmed field text back, and createConfig creates a new EnvVarEntry.
 */
package com.melmedor.wizard.runtime.classpath;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.classpath.EnvVarEntry;
import com.melmedor.config.panels.EnvVariablePanel;

public class EnvVarEntryPage extends EnvVariablePanel {
    public EnvVarEntryPage() {
        super("Add the contents of the specified environment variable to the class path");
    }

    @Override
    public void load(ConfigElement entry) {
        // The element must be an EnvVarEntry, or this cast throws.
        final EnvVarEntry envVarEntry = (EnvVarEntry) entry;
        getNameField().setText(envVarEntry.getVariableName(false));
    }

    /**
     * The text is trimmed before it is stored, so " PATH " is saved as "PATH".
     */
    @Override
    public void save(ConfigElement entry) {
        ((EnvVarEntry) entry).setVariableName(getNameField().getText().trim());
    }

    @Override
    public ConfigElement createConfig(ConfigDocument context) {
        return new EnvVarEntry(context);
    }

}
