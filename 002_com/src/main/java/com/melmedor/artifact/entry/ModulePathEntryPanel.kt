package com.melmedor.artifact.entry

import com.melmedor.config.MainMode
import com.melmedor.config.panel.ConfigEditorDialog as EntryDialog
import com.melmedor.c.wizard.JavaPage as JavaScreen
import com.melmedor.artifact.entry.ArtifactEntryPanel as ArtifactPathEntryDialog
import com.melmedor.artifactpath.ModulePathEntryTypePanel as ModulePathEntryDialog

class ModulePathEntryPanel(javaScreen: JavaScreen) : PathEntryPanel(javaScreen) {

    override fun createDialog(): ArtifactPathEntryDialog {
        return ModulePathEntryDialog(this)
    }

    /**
     * Returns createDialog so the cast in configureDialog holds.
     */
    fun newEntryDialog(): EntryDialog {
        return createDialog()
    }

    override val pathType: MainMode
        get() = MainMode.MODULE

    /**
     * Singular and plural names for module path entries.
     */
    override fun getItemName(plural: Boolean): String {
        return if (plural) "module path entries" else "module path entry"
    }
}
