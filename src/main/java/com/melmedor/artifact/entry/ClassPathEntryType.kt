/*
 * Enumerates the kinds of class path entry, each binding a display label to the config element
 * class it produces, the panel class that edits it and whether it names a directory. Consumers
 * reach these through the PathEntryType methods, with getId giving the constant name and toString
 * the label shown to users.
 */
package com.melmedor.artifact.entry

import com.melmedor.config.ConfigElement
import com.melmedor.config.model.classpath.ArchiveEntry
import com.melmedor.config.model.classpath.VariableEntry
import com.melmedor.config.model.classpath.DirectoryEntry
import com.melmedor.config.model.classpath.EnvVarEntry
import com.melmedor.config.model.classpath.ScanDirectoryEntry
import com.melmedor.config.panel.ConfigPanel
import com.melmedor.artifactpath.RelativePrefixPanel

enum class ClassPathEntryType(
        private val label: String,
        private val configComponentClass: Class<out ConfigElement>,
        private val entryPanelClass: Class<out ConfigPanel>,
        private val directory: Boolean
) : PathEntryType {
    /**
     * Only this enum offers scan directories; ModulePathEntryType has no such constant.
     */
    SCAN_DIRECTORY("Scan directory", ScanDirectoryEntry::class.java, ScanDirectoryEntryPanel::class.java, true),
    DIRECTORY("Directory", DirectoryEntry::class.java, ClassPathDirectoryEntryPanel::class.java, true),
    ARCHIVE("Archive", ArchiveEntry::class.java, ClassPathArchiveEntryPanel::class.java, false),
    ENVVAR("Environment variable", EnvVarEntry::class.java, EnvVarEntryPanel::class.java, false),
    VARIABLE("Compiler variable", VariableEntry::class.java, RelativePrefixPanel::class.java, false);

    /**
     * The id is the constant name, so renaming a constant changes the id it reports.
     */
    override fun getId(): String {
        return name
    }

    override fun toString(): String {
        return label
    }

    override fun getConfigClass(): Class<out ConfigElement> {
        return configComponentClass
    }

    override fun getPanelClass(): Class<out ConfigPanel> {
        return entryPanelClass
    }

    /**
     * True for SCAN_DIRECTORY and DIRECTORY only.
     */
    override fun isDirectory(): Boolean {
        return directory
    }
}
