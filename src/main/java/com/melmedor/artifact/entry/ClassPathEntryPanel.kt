/*
 * Class path flavour of PathEntryPanel: it builds a ClassPathEntryTypePanel as its entry dialog,
 * reports MainMode.CLASSPATH and supplies singular and plural item names.
 */
package com.melmedor.artifact.entry

import com.melmedor.config.MainMode
import com.melmedor.config.panel.ConfigEditorDialog
import com.melmedor.c.wizard.JavaPage
import com.melmedor.artifactpath.ClassPathEntryTypePanel

class ClassPathEntryPanel(javaScreen: JavaPage) : PathEntryPanel(javaScreen) {

    override fun createDialog(): ArtifactEntryPanel {
        return ClassPathEntryTypePanel(this)
    }

    /**
     * Returns a new dialog straight from createDialog, so directoryTypesEnabled is not applied as
     * it is through getDialog.
     */
    fun newEntryDialog(): ConfigEditorDialog {
        return createDialog()
    }

    override val pathType: MainMode
        get() = MainMode.CLASSPATH

    override fun getItemName(plural: Boolean): String {
        return if (plural) "class path entries" else "class path entry"
    }
}
