package com.melmedor.artifactpath

import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigDocument as ConfigNode
import com.melmedor.config.model.classpath.ArchiveEntry as ArchiveConfig
import com.melmedor.config.panel.PathPanel as EntryPanelTexts
import com.melmedor.config.panel.PathListPanel as FileChooserEntryPanel
import com.welneria.framework.gui.chooser.FileChooser

/**
 * When compiler variables are supported, nothing is appended to the help text. Otherwise the
 * variables hint follows it.
 */
abstract class ArchivePathEntry(pathName: String) :
    FileChooserEntryPanel(
        "Archive:",
        "Add the specified JAR or ZIP archive to the $pathName. The last path component can include a * as a placeholder for a frequently changing version number. This is not a wildcard for processing multiple matching paths." + if (MelmeDorApplication.getInstance().isConfigured()) ""
        else EntryPanelTexts.PATH_NOTE
    ) {

    override fun getDialogTitle(): String {
        return "Choose JAR or ZIP archive"
    }

    override fun getExtensions(): Array<String> {
        return FileChooserEntryPanel.JAR_EXTENSIONS
    }

    override fun getDescription(): String {
        return "Java archives"
    }

    override fun createConfig(root: ConfigNode): ConfigComponent {
        return ArchiveConfig(root)
    }

    /**
     * "an archive" is passed to validate along with the path field.
     */
    override fun isInputValid(): Boolean {
        return validate(textField, "an archive")
    }

    /**
     * Only works inside an ArtifactEntryPanel; any other dialog throws ClassCastException. The
     * chooser comes from the owning screen's distribution file chooser.
     */
    override fun getFileChooser(): FileChooser {
        return (getDialog() as ArtifactEntryPanel).archiveChooser
    }
}
