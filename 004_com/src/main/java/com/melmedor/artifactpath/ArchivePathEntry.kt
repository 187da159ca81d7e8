package com.melmedor.artifactpath

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigDocument as ConfigNode
import com.melmedor.config.model.classpath.ArchiveEntry as ArchiveConfig
import com.melmedor.wizard.common.entry.EntryPanelTexts
import com.melmedor.wizard.common.entry.FileChooserEntryPanel
import com.install4j.runtime.filechooser.FileChooser

/**
 * When compiler variables are supported, nothing is appended to the help text. Otherwise the
 * variables hint follows it.
 */
abstract class ArchivePathEntry(pathName: String) :
    FileChooserEntryPanel(
        "Archive:",
        "Add the specified JAR or ZIP archive to the $pathName. The last path component can include a * as a placeholder for a frequently changing version number. This is not a wildcard for processing multiple matching paths." + if (MelmeDorApplication.getInstance().isConfigured()) ""
        else EntryPanelTexts.VARIABLES_HINT
    ) {

    override fun getTitle(): String {
        return "Choose JAR or ZIP archive"
    }

    override fun getArchiveSuffixes(): Array<String> {
        return FileChooserEntryPanel.ARCHIVE_SUFFIXES
    }

    override fun getFileDescription(): String {
        return "Java archives"
    }

    override fun createConfigComponent(root: ConfigNode): ConfigComponent {
        return ArchiveConfig(root)
    }

    /**
     * "an archive" is passed to validatePath along with the path field.
     */
    override fun isValid(): Boolean {
        return validatePath(getPathField(), "an archive")
    }

    /**
     * Only works inside an ArtifactEntryPanel; any other dialog throws ClassCastException. The
     * chooser comes from the owning screen's distribution file chooser.
     */
    override fun getFileChooser(): FileChooser {
        return (getDialog() as ArtifactEntryPanel).archiveChooser
    }
}
