/*
 * Lets the user pick a directory as a path entry and produces a DirectoryEntry node for it. Like
 * the archive panel, it borrows its chooser from the enclosing ArtifactEntryPanel. It appends
 * PATH_NOTE to its help text only when the application is not configured. That text is fixed once,
 * at construction.
 */
package com.melmedor.artifact.entry

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.DirectoryEntry
import com.melmedor.config.panel.FilePathPanel
import com.melmedor.config.panel.PathPanel
import com.welneria.framework.gui.chooser.DirectoryChooser

abstract class DirectoryEntryPanel(pathName: String) : FilePathPanel("Directory:", directoryDescription(pathName)) {
    override fun createConfig(root: ConfigDocument): ConfigElement = DirectoryEntry(root)

    override fun isInputValid(): Boolean = validate(textField, "a directory")

    override fun getDialogTitle(): String = "Choose directory"

    /**
     * Needs the hosting dialog to be an ArtifactEntryPanel; the returned chooser may be null.
     */
    override fun getFileFilter(): DirectoryChooser? = (getDialog() as ArtifactEntryPanel).directoryChooser

    companion object {
        private fun directoryDescription(pathName: String): String {
            val application = MelmeDorApplication.getInstance()

            return "Add the specified directory to the $pathName." +
                    if (application.isConfigured) {
                        ""
                    } else {
                        PathPanel.PATH_NOTE
                    }
        }
    }
}
