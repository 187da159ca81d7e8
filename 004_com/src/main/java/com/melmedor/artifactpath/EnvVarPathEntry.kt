package com.melmedor.artifactpath

import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigDocument as ConfigNode
import com.melmedor.config.model.classpath.EnvVarEntry as EnvVarConfig
import com.melmedor.config.panel.EnvVariablePanel as TextEntryPanel

abstract class EnvVarPathEntry(pathName: String) :
    TextEntryPanel("Add the contents of the specified environment variable to the $pathName.") {


    /**
     * The component must be an EnvVarConfig, or a ClassCastException is thrown.
     */
    override fun load(configComponent: ConfigComponent) {
        getNameField().text = (configComponent as EnvVarConfig).getVariableName(false)
    }

    override fun save(configComponent: ConfigComponent) {
        // Leading and trailing characters up to ' ', including control characters, are stripped,
        // so " PATH " is stored as "PATH".
        (configComponent as EnvVarConfig).setVariableName(getNameField().text.trim { it <= ' ' })
    }

    override fun createConfig(root: ConfigNode): ConfigComponent {
        return EnvVarConfig(root)
    }

}
