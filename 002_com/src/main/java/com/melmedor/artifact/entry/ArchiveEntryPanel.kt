package com.melmedor.artifact.entry

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigNode
import com.melmedor.config.ConfigDocument as ProjectContext
import com.melmedor.config.model.classpath.ArchiveEntry
import com.melmedor.wizard.common.entry.EntryHints
import com.melmedor.wizard.common.entry.FileChooserEntryPanel
import com.install4j.runtime.filechooser.FileChooser

/**
 * The description is built in the companion because arguments to the superclass constructor cannot
 * use instance members.
 */
abstract class ArchiveEntryPanel(pathName: String) : FileChooserEntryPanel("Archive:", archiveDescription(pathName)) {
    override fun getChooserTitle(): String = "Choose JAR or ZIP archive"

    override fun getSuffixes(): Array<String> = archiveSuffixes

    override fun getSuffixDescription(): String = "Java archives"

    override fun createConfigComponent(root: ProjectContext): ConfigNode = ArchiveEntry(root)

    override fun isInputValid(): Boolean = validatePath(getPath(), "an archive")

    /**
     * Assumes this panel sits in an ArtifactEntryPanel; any other dialog throws
     * ClassCastException.
     */
    override fun createFileChooser(): FileChooser? = (getDialog() as ArtifactEntryPanel).fileChooser

    companion object {
        @JvmStatic
        val archiveSuffixes: Array<String>
            get() = FileChooserEntryPanel.ARCHIVE_SUFFIXES

        private fun archiveDescription(pathName: String): String {
            val application = MelmeDorApplication.getInstance()

            var description = "Add the specified JAR or ZIP archive to the $pathName." +
                    " The last path component can include a * as a placeholder " +
                    "for a frequently changing version number. This is not a wildcard for " +
                    "processing multiple matching paths."
            // The variable hint is added only when not delegated. Variable entry types are offered
            // only when delegated.
            if (!application.isDelegated) {
                description += EntryHints.VARIABLE_HINT
            }
            return description
        }
    }
}
