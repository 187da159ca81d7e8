package com.melmedor.artifact.entry

import com.melmedor.config.panel.ConfigType

/**
 * An entry type of the class path and module path dialogs. The directory types are the ones that
 * the dialog disables for executables that cannot use directories.
 */
interface PathEntryType : ConfigType {

    fun isDirectory(): Boolean
}
