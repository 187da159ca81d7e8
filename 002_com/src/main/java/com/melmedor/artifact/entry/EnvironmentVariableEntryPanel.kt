package com.melmedor.artifact.entry

import com.melmedor.config.ConfigElement as ConfigNode
import com.melmedor.config.ConfigDocument as ProjectContext
import com.melmedor.config.model.classpath.EnvVarEntry as EnvironmentVariableEntry
import com.melmedor.config.panel.EnvVariablePanel as TextEntryPanel

abstract class EnvironmentVariableEntryPanel(pathName: String) :
    TextEntryPanel("Add the contents of the specified environment variable to the $pathName.") {

    override fun load(configComponent: ConfigNode) {
        // A node of any other type throws ClassCastException.
        val classpathEntry = configComponent as EnvironmentVariableEntry
        nameField.text = classpathEntry.getVariableName(false)
    }

    override fun save(configComponent: ConfigNode) {
        val classpathEntry = configComponent as EnvironmentVariableEntry
        // Trimming every char up to ' ' removes surrounding spaces and control characters. A blank
        // field stores an empty name.
        classpathEntry.setVariableName(nameField.text.trim { it <= ' ' })
    }

    override fun createConfig(root: ProjectContext): ConfigNode {
        return EnvironmentVariableEntry(root)
    }
}
