/*
 * Enum of the four class path entry kinds. Each constant pairs a display name with its model
 * class, its editing panel class and a flag saying whether it is directory-based. Through the
 * EntryType interface the entry dialog gets the data and panel classes.
 * ClassPathEntryDialog.updateEntryTypes uses isDirectoryType to enable or disable SCAN_DIRECTORY
 * and DIRECTORY together.
 */
package com.melmedor.wizard.runtime.classpath;

import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.model.classpath.DirectoryEntry;
import com.melmedor.config.model.classpath.EnvVarEntry;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.melmedor.config.panels.EntryType;

public enum ClassPathEntryType implements EntryType {
    /**
     * Only SCAN_DIRECTORY and DIRECTORY pass true, so only these two are affected by
     * updateEntryTypes.
     */
    SCAN_DIRECTORY("Scan directory", ScanDirectoryEntry.class, ScanDirectoryEntryPage.class, true),
    DIRECTORY("Directory", DirectoryEntry.class, DirectoryEntryPage.class, true),
    ARCHIVE("Archive", ArchiveEntry.class, ArchiveEntryPage.class, false),
    ENVVAR("Environment variable", EnvVarEntry.class, EnvVarEntryPage.class, false);

    private String displayName;
    private Class entryClass;
    private Class pageClass;
    private boolean directoryType;

    ClassPathEntryType(String displayName, Class entryClass, Class pageClass, boolean directoryType) {
        this.displayName = displayName;
        this.entryClass = entryClass;
        this.pageClass = pageClass;
        this.directoryType = directoryType;
    }

    @Override
    public Class getDataClass() {
        return entryClass;
    }

    @Override
    public Class getPanelClass() {
        return pageClass;
    }

    public boolean isDirectoryType() {
        return directoryType;
    }

    /**
     * toString returns the display name, so any place that shows a constant as text shows
     * something like "Environment variable".
     */
    @Override
    public String toString() {
        return displayName;
    }
}
