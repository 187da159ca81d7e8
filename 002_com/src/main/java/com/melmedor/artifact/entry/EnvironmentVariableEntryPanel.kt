package com.melmedor.artifact.entry

import com.melmedor.config.ConfigElement as ConfigNode
import com.melmedor.config.ConfigDocument as ProjectContext
import com.melmedor.config.model.classpath.EnvVarEntry as EnvironmentVariableEntry
import com.melmedor.wizard.common.entry.TextEntryPanel

abstract class EnvironmentVariableEntryPanel(pathName: String) :
    TextEntryPanel("Add the contents of the specified environment variable to the $pathName.") {

    override fun loadFrom(configComponent: ConfigNode) {
        // A node of any other type throws ClassCastException.
        val classpathEntry = configComponent as EnvironmentVariableEntry
        textField.text = classpathEntry.getVariableName(false)
    }

    override fun saveTo(configComponent: ConfigNode) {
        val classpathEntry = configComponent as EnvironmentVariableEntry
        // Trimming every char up to ' ' removes surrounding spaces and control characters. A blank
        // field stores an empty name.
        classpathEntry.setVariableName(textField.text.trim { it <= ' ' })
    }

    override fun createConfigComponent(root: ProjectContext): ConfigNode {
        return EnvironmentVariableEntry(root)
    }
}
