package com.melmedor.artifact.entry

import com.melmedor.config.MainMode
import com.melmedor.wizard.common.entries.EntryDialog
import com.melmedor.wizard.screens.JavaScreen

class ClassPathEntryPanel(javaScreen: JavaScreen) : PathEntryPanel(javaScreen) {

    override fun createDialog(): ArtifactPathEntryDialog {
        return ClassPathEntryDialog(this)
    }

    /**
     * Returns createDialog so the cast in configureDialog holds.
     */
    override fun newEntryDialog(): EntryDialog {
        return createDialog()
    }

    override val pathType: MainMode
        get() = MainMode.CLASSPATH

    /**
     * Singular and plural names for this list's entries.
     */
    override fun getEntryName(plural: Boolean): String {
        return if (plural) "class path entries" else "class path entry"
    }
}
