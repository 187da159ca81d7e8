/*
 * Enumerates the kinds of module path entry, pairing each display label with the config element
 * class it creates, its editing panel and a directory flag, all exposed through PathEntryType. It
 * mirrors ClassPathEntryType but has no scan directory kind and uses module-specific panels for
 * directories, archives and environment variables.
 */
package com.melmedor.artifact.entry

import com.melmedor.config.ConfigElement
import com.melmedor.config.model.classpath.ArchiveEntry
import com.melmedor.config.model.classpath.VariableEntry
import com.melmedor.config.model.classpath.DirectoryEntry
import com.melmedor.config.model.classpath.EnvVarEntry
import com.melmedor.config.panel.ConfigPanel
import com.melmedor.artifactpath.RelativePrefixPanel

enum class ModulePathEntryType(
        private val label: String,
        private val configComponentClass: Class<out ConfigElement>,
        private val entryPanelClass: Class<out ConfigPanel>,
        private val directory: Boolean
) : PathEntryType {
    /**
     * The only constant whose directory flag is true.
     */
    DIRECTORY("Directory", DirectoryEntry::class.java, ModuleDirectoryEntryPanel::class.java, true),
    ARCHIVE("Archive", ArchiveEntry::class.java, ModuleArchiveEntryPanel::class.java, false),
    ENVVAR("Environment variable", EnvVarEntry::class.java, ModuleEnvVarEntryPanel::class.java, false),
    /**
     * Shares RelativePrefixPanel with the class path VARIABLE type.
     */
    VARIABLE("Compiler variable", VariableEntry::class.java, RelativePrefixPanel::class.java, false);

    /**
     * Reports the constant name, while toString gives the label.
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

    override fun isDirectory(): Boolean {
        return directory
    }
}
