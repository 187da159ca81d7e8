/*
 * Edits an EnvVarEntry by the name of its environment variable. Only the trimmed text of nameField
 * moves between the form and the node.
 */
package com.melmedor.artifact.entry

import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.EnvVarEntry
import com.melmedor.config.panel.EnvVariablePanel

abstract class EnvironmentVariableEntryPanel(pathName: String) :
    EnvVariablePanel("Add the contents of the specified environment variable to the $pathName.") {

    override fun load(configComponent: ConfigElement) {
        // Any node that is not an EnvVarEntry throws ClassCastException here and in save.
        val classpathEntry = configComponent as EnvVarEntry
        nameField.text = classpathEntry.getVariableName(false)
    }

    override fun save(configComponent: ConfigElement) {
        val classpathEntry = configComponent as EnvVarEntry
        // Characters up to and including space are stripped from both ends, so "  PATH\t" is
        // stored as "PATH".
        classpathEntry.setVariableName(nameField.text.trim { it <= ' ' })
    }

    override fun createConfig(root: ConfigDocument): ConfigElement {
        return EnvVarEntry(root)
    }
}
