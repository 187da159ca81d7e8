/*
 * Specializes the artifact entry panel for class path entries, handing the selector to the base
 * and supplying class path entry types and a title.
 */
package com.melmedor.artifactpath

import com.melmedor.artifact.entry.ArtifactEntryPanel as ArtifactPathEntryDialog
import com.melmedor.artifact.entry.ClassPathEntryPanel
import com.melmedor.artifact.entry.ClassPathEntryType

class ClassPathEntryTypePanel(classPathSelector: ClassPathEntryPanel) : ArtifactPathEntryDialog(classPathSelector) {
    /**
     * Offers every ClassPathEntryType constant, in declaration order.
     */
    override fun getTypes() = ClassPathEntryType.values()
    /**
     * Declared without override, so it adds a title method instead of replacing one.
     */
    fun getEntryTitle() = "Define Class Path Entry"
}
