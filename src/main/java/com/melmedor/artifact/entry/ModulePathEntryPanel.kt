/*
 * Module path flavour of PathEntryPanel: it builds a ModulePathEntryTypePanel as its entry dialog,
 * reports MainMode.MODULE and supplies singular and plural item names.
 */
package com.melmedor.artifact.entry

import com.melmedor.config.MainMode
import com.melmedor.config.panel.ConfigEditorDialog
import com.melmedor.c.wizard.JavaPage
import com.melmedor.artifactpath.ModulePathEntryTypePanel

class ModulePathEntryPanel(javaScreen: JavaPage) : PathEntryPanel(javaScreen) {

    override fun createDialog(): ArtifactEntryPanel {
        return ModulePathEntryTypePanel(this)
    }

    /**
     * Returns a new dialog straight from createDialog, so directoryTypesEnabled is not applied as
     * it is through getDialog.
     */
    fun newEntryDialog(): ConfigEditorDialog {
        return createDialog()
    }

    override val pathType: MainMode
        get() = MainMode.MODULE

    override fun getItemName(plural: Boolean): String {
        return if (plural) "module path entries" else "module path entry"
    }
}
