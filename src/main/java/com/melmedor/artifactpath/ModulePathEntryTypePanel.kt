/*
 * Specializes the artifact entry panel for module path entries, handing the selector to the base
 * and offering the module path entry types.
 */
package com.melmedor.artifactpath

import com.melmedor.artifact.entry.ArtifactEntryPanel as ArtifactPathEntryDialog
import com.melmedor.artifact.entry.ModulePathEntryPanel
import com.melmedor.artifact.entry.ModulePathEntryType

class ModulePathEntryTypePanel(modulePathSelector: ModulePathEntryPanel) : ArtifactPathEntryDialog(modulePathSelector) {
    /**
     * Offers every ModulePathEntryType constant, in declaration order.
     */
    override fun getTypes() = ModulePathEntryType.values()
}
