/*
 * Dialog for defining a class path or module path entry, built from a PathEntryPanel that supplies
 * the mode and the JavaPage. Subclasses list the selectable types. Archive and directory panels
 * cast their dialog to this class to reach its file and directory choosers. An extra "Error
 * Handling" checkbox is read from the ClassPathEntry node in loadExtra and written back in
 * saveExtra. VARIABLE types of both path kinds are shown only while the application is configured.
 */
package com.melmedor.artifact.entry

import com.welneria.framework.util.StringUtil
import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement
import com.melmedor.config.MainMode
import com.melmedor.config.model.ClassPathEntry
import com.melmedor.config.panel.ConfigType
import com.melmedor.config.panel.ConfigEditorDialog
import com.melmedor.c.wizard.JavaPage
import com.welneria.framework.gui.chooser.DirectoryChooser
import com.welneria.framework.gui.chooser.FileChooser
import java.awt.BorderLayout
import java.util.Locale
import javax.swing.JCheckBox
import javax.swing.JPanel

abstract class ArtifactEntryPanel private constructor(
    private val artifactPathSelector: PathEntryPanel,
    javaScreen: JavaPage
) : ConfigEditorDialog(
    javaScreen.getOwnerWindow(),
    javaScreen.getWizard(),
    javaScreen.getWizard()
) {
    /**
     * Both choosers are fetched again from the JavaPage on each access, not cached here.
     */
    val fileChooser: FileChooser? get() = getJavaScreen().getArchiveChooser(true)
    val directoryChooser: DirectoryChooser? get() = getJavaScreen().getDirectoryChooser(true)

    private fun getArtifactMode(): MainMode = artifactPathSelector.pathType

    private fun getJavaScreen(): JavaPage = artifactPathSelector.javaScreen

    /**
     * Declared above the init block, so the checkbox is built before buildUi runs, since Kotlin
     * runs initializers in declaration order. Its label uses the lowercased mode name.
     */
    private val errorHandlingBox = JCheckBox(
        "Fail if an error occurs with this ${getArtifactMode().toString().lowercase(Locale.getDefault())} entry"
    )

    /**
     * The Java page is read from the selector, so the superclass gets its owner window and wizard
     * without a second argument.
     */
    constructor(artifactPathSelector: PathEntryPanel) : this(artifactPathSelector, artifactPathSelector.javaScreen)

    init {
        buildUi()
    }

    /**
     * setDirectoryTypesEnabled casts every returned type to PathEntryType and needs one whose id
     * equals ClassPathEntryType.ARCHIVE's. first throws NoSuchElementException if none matches.
     */
    protected abstract override fun getTypes(): Array<out ConfigType>

    /**
     * A directory selection moves to ARCHIVE first when enabled is false. Then every directory
     * type of the dialog is enabled or disabled to match.
     */
    fun setDirectoryTypesEnabled(enabled: Boolean) {
        // The cast holds because getTypes only returns PathEntryType.
        if (!enabled && (getSelectedType() as PathEntryType).isDirectory()) {
            // The selection is moved before the types are disabled, so a disabled directory type
            // is never left selected.
            selectType(getTypes().first { it.getId() == ClassPathEntryType.ARCHIVE.getId() })
        }
        for (entryType in getTypes()) {
            if ((entryType as PathEntryType).isDirectory()) {
                setTypeEnabled(entryType, enabled)
            }
        }
    }

    override fun getPreferredHeight(): Int {
        return -500
    }

    override fun getStorageKey(): String {
        // The key does not depend on the mode: a prefix "p." always gives "p.classpath".
        return "${getJavaScreen().getDialogKeyPrefix()}classpath"
    }

    override fun getTitle(): String {
        return "Define ${StringUtil.capitalize(getArtifactMode().toString())} Entry"
    }

    override fun addExtraControls(panel: JPanel) {
        // The inherited controls are added first, so the error panel follows them.
        super.addExtraControls(panel)
        panel.add(createErrorPanel())
    }

    private fun createErrorPanel(): JPanel = createTitledPanel("Error Handling", BorderLayout()).also { panel ->
        panel.add(errorHandlingBox, BorderLayout.CENTER)
    }

    override fun loadExtra(configComponent: ConfigElement) {
        super.loadExtra(configComponent)
        // The node must be a ClassPathEntry, otherwise ClassCastException.
        errorHandlingBox.isSelected = (configComponent as ClassPathEntry).isFailOnError()
    }

    override fun saveExtra(configComponent: ConfigElement) {
        super.saveExtra(configComponent)
        (configComponent as ClassPathEntry).setFailOnError(errorHandlingBox.isSelected)
    }

    override fun isTypeVisible(entryTypeDescriptor: ConfigType): Boolean {
        // Identity comparison against the two VARIABLE constants; any other type falls back to the
        // inherited rule.
        return if (entryTypeDescriptor === ClassPathEntryType.VARIABLE || entryTypeDescriptor === ModulePathEntryType.VARIABLE) {
            MelmeDorApplication.getInstance().isConfigured
        } else {
            super.isTypeVisible(entryTypeDescriptor)
        }
    }
}
