package com.melmedor.c.searchsequence;

import com.melmedor.config.ConfigDocument;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.config.panels.EnvVariablePanel;

/**
 * An editor panel for an environment variable search sequence entry.
 */
public class EnvVarEntry
    extends EnvVariablePanel
{
    public EnvVarEntry()
    {
        super("Try to invoke a JRE/JDK at the location given in the specified environment variable.");
    }

    @Override
    public void load(ConfigElement entry)
    {
        SearchSequenceEntry.EnvironmentVariable config = (SearchSequenceEntry.EnvironmentVariable)entry;
        // The entry must be a SearchSequenceEntry.EnvironmentVariable, or the cast throws. The field shows the display text
        // obtained with false.
        getNameField().setText(config.getVariableName(false));
    }

    @Override
    public void save(ConfigElement entry)
    {
        SearchSequenceEntry.EnvironmentVariable config = (SearchSequenceEntry.EnvironmentVariable)entry;
        // The name is trimmed, so surrounding whitespace never reaches the config.
        config.setVariableName(getNameField().getText().trim());
    }

    @Override
    public ConfigElement createConfig(ConfigDocument context)
    {
        return new SearchSequenceEntry.EnvironmentVariable(context);
    }
}
