package com.melmedor.wizard.runtime.classpath;

import com.melmedor.model.ClassPathContext;
import com.melmedor.model.ClassPathEntry;
import com.melmedor.b.settings.EnvVarEntry;
import com.melmedor.config.panels.EnvVariablePanel;

/**
 * Entry panel naming an environment variable whose contents are added to the class path.
 */
public class EnvVarEntryPage extends EnvVariablePanel {
    public EnvVarEntryPage() {
        super("Add the contents of the specified environment variable to the class path");
    }

    @Override
    public void load(ClassPathEntry entry) {
        final EnvVarEntry envVarEntry = (EnvVarEntry) entry;
        // The entry's value is the variable name. It is trimmed when saved.
        getNameField().setText(envVarEntry.getValue(false));
    }

    @Override
    public void save(ClassPathEntry entry) {
        ((EnvVarEntry) entry).setValue(getNameField().getText().trim());
    }

    @Override
    public ClassPathEntry createEntry(ClassPathContext context) {
        return new EnvVarEntry(context);
    }

}
