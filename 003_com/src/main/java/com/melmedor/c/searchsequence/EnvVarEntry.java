package com.melmedor.c.searchsequence;

import com.melmedor.model.ClassPathContext;
import com.melmedor.model.ClassPathEntry;
import com.melmedor.model.settings.EnvVarConfig;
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
    public void load(ClassPathEntry entry)
    {
        EnvVarConfig config = (EnvVarConfig)entry;
        // The entry must be an EnvVarConfig, or the cast throws. The field shows the display text
        // obtained with false.
        getNameField().setText(config.getDisplayText(false));
    }

    @Override
    public void save(ClassPathEntry entry)
    {
        EnvVarConfig config = (EnvVarConfig)entry;
        // The name is trimmed, so surrounding whitespace never reaches the config.
        config.setVariableName(getNameField().getText().trim());
    }

    @Override
    public ClassPathEntry createConfig(ClassPathContext context)
    {
        return new EnvVarConfig(context);
    }
}
