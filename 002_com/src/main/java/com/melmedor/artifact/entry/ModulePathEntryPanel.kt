package com.melmedor.artifact.entry

import com.melmedor.config.MainMode
import com.melmedor.wizard.common.entries.EntryDialog
import com.melmedor.wizard.screens.JavaScreen

class ModulePathEntryPanel(javaScreen: JavaScreen) : PathEntryPanel(javaScreen) {

    override fun createDialog(): ArtifactPathEntryDialog {
        return ModulePathEntryDialog(this)
    }

    /**
     * Returns createDialog so the cast in configureDialog holds.
     */
    override fun newEntryDialog(): EntryDialog {
        return createDialog()
    }

    override val pathType: MainMode
        get() = MainMode.MODULE

    /**
     * Singular and plural names for module path entries.
     */
    override fun getEntryName(plural: Boolean): String {
        return if (plural) "module path entries" else "module path entry"
    }
}
