/*
 * Lists the kinds of class path entry that ClassPathEntryDialog can create. Each constant ties a
 * display label to the model class it edits, the panel class that edits it, and a flag that marks
 * it as directory-based. The dialog gets them from getTypes, shows toString as the type's name,
 * and uses getConfigClass and getPanelClass to match entries and editors to a type.
 */
package com.melmedor.wizard.classpath;

import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.model.classpath.DirectoryEntry;
import com.melmedor.config.model.classpath.EnvVarEntry;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.melmedor.config.model.classpath.VariableEntry;
import com.melmedor.config.panel.ConfigPanel;
import com.melmedor.config.panel.ConfigType;

public enum ClassPathEntryType implements ConfigType {
    SCAN_DIRECTORY("Scan directory", ScanDirectoryEntry.class,
            ScanDirectoryPage.class, true),
    DIRECTORY("Directory", DirectoryEntry.class,
            DirectoryPage.class, true),
    ARCHIVE("Archive", ArchiveEntry.class,
            ArchivePage.class, false),
    ENVVAR("Environment variable", EnvVarEntry.class,
            EnvVarPage.class, false),
    VARIABLE("Compiler variable", VariableEntry.class,
            CompilerVariablePage.class, false);

    /**
     * Returned by toString, so this text is what the type is shown as.
     */
    private String label;
    private Class<? extends ConfigElement> entryClass;
    private Class<? extends ConfigPanel> pageClass;
    /**
     * True only for SCAN_DIRECTORY and DIRECTORY. setTypesEnabled toggles these types and moves a
     * selection of one of them to ARCHIVE when disabling them.
     */
    private boolean directoryBased;


    /**
     * Enum constructors are implicitly private; each constant passes its four values here once.
     */
    private ClassPathEntryType(String label, Class<? extends ConfigElement> entryClass,
                               Class<? extends ConfigPanel> pageClass, boolean directoryBased) {
        this.label = label;
        this.entryClass = entryClass;
        this.pageClass = pageClass;
        this.directoryBased = directoryBased;
    }

    @Override
    public Class<? extends ConfigElement> getConfigClass() {
        return entryClass;
    }

    @Override
    public Class<? extends ConfigPanel> getPanelClass() {
        return pageClass;
    }

    /**
     * The constant's name keys the type's card.
     */
    @Override
    public String getId() {
        return name();
    }

    public boolean isDirectoryBased() {
        return directoryBased;
    }

    @Override
    public String toString() {
        return label;
    }
}
