package com.melmedor.artifactpath

class ClassPathEntryTypePanel(classPathSelector: ClassPathSelector) : ArtifactPathEntryDialog(classPathSelector) {
    /**
     * Offers every ClassPathEntryType constant, in declaration order.
     */
    override fun getEntryTypes() = ClassPathEntryType.values().asList()
    override fun getEntryTitle() = "Define Class Path Entry"
}
