package com.melmedor.artifact.entry

import com.melmedor.config.MainMode
import com.melmedor.config.panel.ConfigEditorDialog as EntryDialog
import com.melmedor.c.wizard.JavaPage as JavaScreen
import com.melmedor.artifact.entry.ArtifactEntryPanel as ArtifactPathEntryDialog
import com.melmedor.artifactpath.ClassPathEntryTypePanel as ClassPathEntryDialog

class ClassPathEntryPanel(javaScreen: JavaScreen) : PathEntryPanel(javaScreen) {

    override fun createDialog(): ArtifactPathEntryDialog {
        return ClassPathEntryDialog(this)
    }

    /**
     * Returns createDialog so the cast in configureDialog holds.
     */
    fun newEntryDialog(): EntryDialog {
        return createDialog()
    }

    override val pathType: MainMode
        get() = MainMode.CLASSPATH

    /**
     * Singular and plural names for this list's entries.
     */
    override fun getItemName(plural: Boolean): String {
        return if (plural) "class path entries" else "class path entry"
    }
}
