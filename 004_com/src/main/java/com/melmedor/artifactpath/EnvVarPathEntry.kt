package com.melmedor.artifactpath

import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigDocument as ConfigNode
import com.melmedor.config.model.classpath.EnvVarEntry as EnvVarConfig
import com.melmedor.wizard.common.entry.TextEntryPanel

abstract class EnvVarPathEntry(pathName: String) :
    TextEntryPanel("Add the contents of the specified environment variable to the $pathName.") {


    /**
     * The component must be an EnvVarConfig, or a ClassCastException is thrown.
     */
    override fun loadConfig(configComponent: ConfigComponent) {
        val envVarConfig: EnvVarConfig = configComponent as EnvVarConfig
        getTextField().text = (envVarConfig.getVariableName(false))
    }

    override fun saveConfig(configComponent: ConfigComponent) {
        val envVarConfig: EnvVarConfig = configComponent as EnvVarConfig
        // Leading and trailing characters up to ' ', including control characters, are stripped,
        // so " PATH " is stored as "PATH".
        envVarConfig.setVariableName((getTextField().text.trim { it <= ' ' }))
    }

    override fun createConfigComponent(root: ConfigNode): ConfigComponent {
        return EnvVarConfig(root)
    }

}
