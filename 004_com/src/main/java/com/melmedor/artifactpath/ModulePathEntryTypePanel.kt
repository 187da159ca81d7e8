package com.melmedor.artifactpath

class ModulePathEntryTypePanel(modulePathSelector: ModulePathSelector) : ArtifactPathEntryDialog(modulePathSelector) {
    /**
     * Offers every ModulePathEntryType constant, in declaration order.
     */
    override fun getEntryTypes() = ModulePathEntryType.values().asList()
}
