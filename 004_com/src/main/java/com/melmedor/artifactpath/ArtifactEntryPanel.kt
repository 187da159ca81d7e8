package com.melmedor.artifactpath

import com.welneria.framework.util.StringUtil
import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigContext as ConfigHolder
import com.melmedor.config.MainMode as EntryDescriptor
import com.melmedor.config.model.ClassPathEntry as FailOnErrorConfig
import com.melmedor.wizard.common.DialogParent
import com.melmedor.wizard.common.entry.EntryDialog
import com.melmedor.wizard.common.entry.EntryTypeDescriptor
import com.melmedor.wizard.screens.JavaScreen
import com.install4j.runtime.filechooser.DirectoryChooser
import com.install4j.runtime.filechooser.FileChooser
import java.awt.BorderLayout
import java.util.Locale
import javax.swing.JCheckBox
import javax.swing.JPanel

/**
 * Only reachable through the selector constructor, which takes the screen from the selector.
 */
abstract class ArtifactEntryPanel private constructor(private val selector: ArtifactPathSelector, javaScreen: JavaScreen) :
    EntryDialog(javaScreen.getOwnerWindow(), javaScreen.getController() as DialogParent, javaScreen.getController() as ConfigHolder) {

    /**
     * entryDescriptor is a getter on selector, so it is valid here because the primary-constructor
     * property is already assigned.
     */
    private val failOnErrorBox =
        JCheckBox("Fail if an error occurs with this " + entryDescriptor.toString().lowercase(Locale.getDefault()) + " entry")

    constructor(artifactPathSelector: ArtifactPathSelector) : this(
        artifactPathSelector, artifactPathSelector.javaScreen
    )

    /**
     * Must stay below failOnErrorBox: Kotlin runs initializers in declaration order, and
     * createErrorPanel adds that box.
     */
    init {
        initComponents()
    }

    private val entryDescriptor: EntryDescriptor
        get() = selector.entryDescriptor

    private val javaScreen: JavaScreen
        get() = selector.javaScreen

    protected override fun getSortOrder(): Int {
        return -500
    }

    /**
     * Always "classpath", whichever selector owns the dialog, so every artifact entry dialog of
     * one screen shares this prefix.
     */
    protected override fun getPrefix(): String {
        return javaScreen.getKeyPrefix() + "classpath"
    }

    protected override fun getTitle(): String {
        return "Define " + StringUtil.capitalize(entryDescriptor.toString()) + " Entry"
    }

    protected abstract override fun getEntryTypes(): List<ArtifactEntryType>

    protected override fun addComponents(panel: JPanel) {
        super.addComponents(panel)
        panel.add(createErrorPanel())
    }

    val archiveChooser: com.install4j.runtime.filechooser.FileChooser
        get() = javaScreen.getDistributionFileChooser(true)
    val directoryChooser: DirectoryChooser
        get() = javaScreen.getDistributionDirectoryChooser(true)

    private fun createErrorPanel(): JPanel {
        val errorPanel: JPanel = createTitledPanel("Error Handling", BorderLayout())
        errorPanel.add(failOnErrorBox, BorderLayout.CENTER)
        return errorPanel
    }

    /**
     * The component must implement FailOnErrorConfig. The base fields load first, then the
     * checkbox.
     */
    protected override fun loadConfig(configComponent: ConfigComponent) {
        super.loadConfig(configComponent)
        failOnErrorBox.setSelected((configComponent as FailOnErrorConfig).isFailOnError())
    }

    protected override fun saveConfig(configComponent: ConfigComponent) {
        super.saveConfig(configComponent)
        (configComponent as FailOnErrorConfig).setFailOnError(failOnErrorBox.isSelected())
    }

    /**
     * If the current selection is optional, it switches to ARCHIVE first, so it never stays on a
     * type that is then disabled.
     */
    fun addDefaultEntries(enabled: Boolean) {
        if ((getSelectedEntryType() as ArtifactEntryType).isOptional()) {
            setSelectedEntryType(ClassPathEntryType.ARCHIVE)
        }

        // Only ClassPathEntryType constants are toggled here, even when the dialog serves a module
        // path.
        ArrayList(ClassPathEntryType.entries.filter { it.isOptional() }).forEach {
            setEntryTypeEnabled(it, enabled)
        }
    }

    /**
     * Both VARIABLE types are matched by identity and offered only when compiler variables are
     * supported.
     */
    protected override fun isEntryTypeAvailable(entryTypeDescriptor: EntryTypeDescriptor): Boolean {
        return if ((entryTypeDescriptor === ClassPathEntryType.VARIABLE) || (entryTypeDescriptor === ModulePathEntryType.VARIABLE)) {
            MelmeDorApplication.getInstance().isConfigured()
        } else super.isEntryTypeAvailable(entryTypeDescriptor)
    }
}
