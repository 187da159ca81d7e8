/*
 * Edits an environment variable entry of a named path. The panel loads the variable name into the
 * name field and saves the trimmed field text back. pathName appears only in the help text.
 */
package com.melmedor.artifactpath

import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.EnvVarEntry
import com.melmedor.config.panel.EnvVariablePanel

abstract class EnvVarPathEntry(pathName: String) :
    EnvVariablePanel("Add the contents of the specified environment variable to the $pathName.") {


    /**
     * The component must be an EnvVarEntry, or a ClassCastException is thrown.
     */
    override fun load(configComponent: ConfigElement) {
        getNameField().text = (configComponent as EnvVarEntry).getVariableName(false)
    }

    /**
     * The component must be an EnvVarEntry. Characters at or below a space are trimmed from both
     * ends, so " JAVA_HOME\t" is saved as "JAVA_HOME".
     */
    override fun save(configComponent: ConfigElement) {
        (configComponent as EnvVarEntry).setVariableName(getNameField().text.trim { it <= ' ' })
    }

    override fun createConfig(root: ConfigDocument): ConfigElement {
        return EnvVarEntry(root)
    }

}
