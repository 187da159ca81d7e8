/*
 * Lists the three kinds of search sequence entry. Each constant pairs a display label with the
 * config class it produces and the detail panel class that edits it. EntryTypeDialog subclasses
 * list these values, use getKey() (the constant name) as the identifier and toString() as the
 * visible label.
 */
package com.melmedor.c.c.searchsequence;

import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.editors.entry.ConfigDetailPanel;
import com.melmedor.editors.entry.EntryType;

import org.jetbrains.annotations.NotNull;

public enum SearchEntryType implements EntryType {
    /**
     * The label is chosen once, when the enum is initialized, from the application's
     * searchesStandardLocations() flag. A later change to that flag does not update it.
     */
    REGISTRY(MelmeDorApplication.getInstance().searchesStandardLocations() ? "Registry and standard locations" : "Search registry", SearchSequenceEntry.Registry.class, RegistrySearchEntry.class),
    DIRECTORY("Directory", SearchSequenceEntry.Directory.class, DirectorySearchEntry.class),
    ENVVAR("Environment variable", SearchSequenceEntry.EnvironmentVariable.class, EnvVarSearchEntry.class);

    private String label;
    private Class<? extends ConfigElement> entryClass;
    private Class<? extends ConfigDetailPanel> editorClass;

    SearchEntryType(String label, Class<? extends ConfigElement> entryClass, Class<? extends ConfigDetailPanel> editorClass) {
        this.label = label;
        this.entryClass = entryClass;
        this.editorClass = editorClass;
    }

    @Override
    @NotNull
    public Class<? extends ConfigElement> getConfigClass() {
        return entryClass;
    }

    @Override
    @NotNull
    public Class<? extends ConfigDetailPanel> getPanelClass() {
        return editorClass;
    }

    @Override
    @NotNull
    public String getKey() {
        return name();
    }

    @Override
    public String toString() {
        return label;
    }
}
