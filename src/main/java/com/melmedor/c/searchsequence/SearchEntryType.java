/*
 * Lists the kinds of search-sequence entry that can be defined. Each kind pairs a display label
 * with its data class and its editor panel class. SearchSequenceDialog returns these values as its
 * entry types, and toString supplies the label shown for each kind.
 */
package com.melmedor.c.searchsequence;

import com.melmedor.MelmeDorApplication;
import com.melmedor.config.jre.SearchSequenceEntry;

import com.melmedor.config.panels.EntryType;

/**
 * The types of search sequence entries.
 */
public enum SearchEntryType
    implements EntryType
{
    /**
     * REGISTRY's label is fixed when the enum initialises, so a later change in
     * searchesStandardLocations does not alter it.
     */
    REGISTRY((MelmeDorApplication.getInstance())
            .searchesStandardLocations() ? "Registry and standard locations" : "Search registry",
            SearchSequenceEntry.Registry.class, RegistryEntry.class), DIRECTORY("Directory", SearchSequenceEntry.Directory.class,
            DirectoryEntry.class), ENVVAR("Environment variable", SearchSequenceEntry.EnvironmentVariable.class, EnvVarEntry.class);

    private String label;
    private Class modelClass, editorClass;

    private SearchEntryType(String label, Class modelClass, Class editorClass)
    {
        this.label = label;
        this.modelClass = modelClass;
        this.editorClass = editorClass;
    }

    @Override
    public Class getDataClass()
    {
        return this.modelClass;
    }

    @Override
    public Class getPanelClass()
    {
        return this.editorClass;
    }

    @Override
    public String toString()
    {
        return this.label;
    }
}
