/*
 * Lets the user pick a JAR or ZIP archive as a path entry and turns that choice into an
 * ArchiveEntry config node. The help text is built once, in the companion, and passed to the
 * PathListPanel constructor. It states that the last path component may hold a * placeholder. The
 * file chooser is not owned here: it is borrowed from the enclosing ArtifactEntryPanel dialog.
 */
package com.melmedor.artifact.entry

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.ArchiveEntry
import com.melmedor.config.panel.PathPanel
import com.melmedor.config.panel.PathListPanel
import com.welneria.framework.gui.chooser.FileChooser

abstract class ArchiveEntryPanel(pathName: String) : PathListPanel("Archive:", archiveDescription(pathName)) {
    override fun getDialogTitle(): String = "Choose JAR or ZIP archive"

    override fun getExtensions(): Array<String> = archiveSuffixes

    override fun getDescription(): String = "Java archives"

    override fun createConfig(root: ConfigDocument): ConfigElement = ArchiveEntry(root)

    override fun isInputValid(): Boolean = validate(textField, "an archive")

    /**
     * The cast needs the hosting dialog to be an ArtifactEntryPanel, otherwise ClassCastException;
     * the chooser it returns may be null.
     */
    override fun getFileChooser(): FileChooser? = (getDialog() as ArtifactEntryPanel).fileChooser

    companion object {
        @JvmStatic
        val archiveSuffixes: Array<String>
            get() = PathListPanel.JAR_EXTENSIONS

        private fun archiveDescription(pathName: String): String {
            val application = MelmeDorApplication.getInstance()

            var description = "Add the specified JAR or ZIP archive to the $pathName." +
                    " The last path component can include a * as a placeholder " +
                    "for a frequently changing version number. This is not a wildcard for " +
                    "processing multiple matching paths."
            // This runs before the panel exists, so a later change of isConfigured does not update
            // the text; PATH_NOTE is added only while it is false.
            if (!application.isConfigured) {
                description += PathPanel.PATH_NOTE
            }
            return description
        }
    }
}
