package com.melmedor.artifact.entry

import com.welneria.framework.util.StringUtil
import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigContext as ConfigHolder
import com.melmedor.config.ConfigElement as ConfigNode
import com.melmedor.config.MainMode
import com.melmedor.config.model.ClassPathEntry as ClasspathEntry
import com.melmedor.wizard.common.WizardContext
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
 * javaScreen is passed on its own so the superclass arguments can be computed from it before any
 * property of this class exists.
 */
abstract class ArtifactEntryPanel private constructor(
    private val artifactPathSelector: PathEntryPanel,
    javaScreen: JavaScreen
) : EntryDialog(
    javaScreen.getOwner(),
    javaScreen.getContext() as WizardContext,
    javaScreen.getContext() as ConfigHolder
) {
    val fileChooser: FileChooser? get() = getJavaScreen().getSharedFileChooser(true)
    val directoryChooser: DirectoryChooser? get() = getJavaScreen().getSharedDirectoryChooser(true)

    private fun getArtifactMode(): MainMode = artifactPathSelector.getPathType()

    private fun getJavaScreen(): JavaScreen = artifactPathSelector.javaScreen

    /**
     * Keep this above the init block. Initializers run in textual order, so the box must exist
     * before initDialog runs.
     */
    private val errorHandlingBox = JCheckBox(
        "Fail if an error occurs with this ${getArtifactMode().toString().lowercase(Locale.getDefault())} entry"
    )

    constructor(artifactPathSelector: PathEntryPanel) : this(artifactPathSelector, artifactPathSelector.javaScreen)

    init {
        initDialog()
    }

    protected abstract override fun getEntryTypes(): List<ArtifactEntryTypeDescriptor>

    /**
     * If the current selection is restricted, it moves to ARCHIVE first. Then every restricted
     * ClassPathEntryType gets its enabled state set to exclude.
     */
    fun setAllEntryTypes(exclude: Boolean) {
        // The cast holds because getEntryTypes only returns ArtifactEntryTypeDescriptor.
        if ((getSelectedEntryType() as ArtifactEntryTypeDescriptor).isRestricted) {
            selectEntryType(ClassPathEntryType.ARCHIVE)
        }
        for (entryType in ClassPathEntryType.values()) {
            if (entryType.isRestricted) {
                setEntryTypeEnabled(entryType, exclude)
            }
        }
    }

    override fun getSizeAdjustment(): Int {
        return -500
    }

    override fun getHelpId(): String {
        // For example, a prefix "x." yields "x.classpath".
        return "${getJavaScreen().getHelpIdPrefix()}classpath"
    }

    override fun getDialogTitle(): String {
        return "Define ${StringUtil.capitalize(getArtifactMode().toString())} Entry"
    }

    override fun fillPanel(panel: JPanel) {
        super.fillPanel(panel)
        panel.add(createErrorPanel())
    }

    private fun createErrorPanel(): JPanel = createTitledPanel("Error Handling", BorderLayout()).also { panel ->
        panel.add(errorHandlingBox, BorderLayout.CENTER)
    }

    override fun loadFrom(configComponent: ConfigNode) {
        super.loadFrom(configComponent)
        // The node must be a ClasspathEntry, otherwise ClassCastException.
        errorHandlingBox.isSelected = (configComponent as ClasspathEntry).isFailOnError()
    }

    override fun saveTo(configComponent: ConfigNode) {
        super.saveTo(configComponent)
        (configComponent as ClasspathEntry).setFailOnError(errorHandlingBox.isSelected)
    }

    override fun isEntryTypeAvailable(entryTypeDescriptor: EntryTypeDescriptor): Boolean {
        // Variable entries are available only when delegated; this mirrors the hint shown in the
        // archive and directory descriptions.
        return if (entryTypeDescriptor === ClassPathEntryType.VARIABLE || entryTypeDescriptor === ModulePathEntryType.VARIABLE) {
            MelmeDorApplication.getInstance().isConfigured
        } else {
            super.isEntryTypeAvailable(entryTypeDescriptor)
        }
    }
}
