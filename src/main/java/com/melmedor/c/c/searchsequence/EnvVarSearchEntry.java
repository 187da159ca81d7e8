/*
 * Binds the name text field inherited from EnvironmentVariablePanel to an environment-variable
 * search sequence entry. createConfig makes a fresh entry, loadConfig copies its variable name
 * into the field, and saveConfig writes the field back into the entry.
 */
package com.melmedor.c.c.searchsequence;

import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigDocument;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.editors.entry.EnvironmentVariablePanel;

import org.jetbrains.annotations.NotNull;

/**
 * Editor for an environment variable entry. It only accepts
 * SearchSequenceEntry.EnvironmentVariable configs.
 */
public class EnvVarSearchEntry extends EnvironmentVariablePanel {
    public EnvVarSearchEntry() {
        super("Try to invoke a JRE/JDK at the location given in the specified environment variable.");
    }

    @Override
    public void loadConfig(@NotNull ConfigElement config) {
        final SearchSequenceEntry.EnvironmentVariable envConfig = (SearchSequenceEntry.EnvironmentVariable)config;
        getNameField().setText(envConfig.getVariableName(false));
    }

    /**
     * The name is trimmed on save but not on load, so spaces the user types around it are dropped
     * while a stored name is shown as it is.
     */
    @Override
    public void saveConfig(@NotNull ConfigElement config) {
        ((SearchSequenceEntry.EnvironmentVariable)config).setVariableName(getNameField().getText().trim());
    }

    @Override
    public ConfigElement createConfig(@NotNull ConfigDocument baseConfig) {
        return new SearchSequenceEntry.EnvironmentVariable(baseConfig);
    }
}
