/*
 * Builds the dialog that edits one path entry, taking its owner window, wizard and page from the
 * selector's JavaPage. It adds an Error Handling panel whose checkbox is loaded from and saved to
 * the entry's fail-on-error flag, after the base fields. The selector calls
 * setDirectoryTypesEnabled with its own failOnError flag. The archive and directory choosers
 * exposed here are read by the archive and directory entry panels through getDialog().
 */
package com.melmedor.artifactpath

import com.welneria.framework.util.StringUtil
import com.melmedor.MelmeDorApplication
import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigContext
import com.melmedor.config.MainMode
import com.melmedor.config.model.ClassPathEntry
import com.melmedor.config.VariableEditorFactory
import com.melmedor.config.panel.ConfigEditorDialog
import com.melmedor.config.panel.ConfigType
import com.melmedor.c.wizard.JavaPage
import com.welneria.framework.gui.chooser.DirectoryChooser
import com.welneria.framework.gui.chooser.FileChooser
import com.melmedor.artifact.entry.PathEntryType
import com.melmedor.artifact.entry.ClassPathEntryType
import com.melmedor.artifact.entry.ModulePathEntryType
import java.awt.BorderLayout
import java.util.Locale
import javax.swing.JCheckBox
import javax.swing.JPanel

abstract class ArtifactEntryPanel private constructor(private val selector: ArtifactPathSelector, javaScreen: JavaPage) :
    ConfigEditorDialog(javaScreen.getOwnerWindow(), javaScreen.getWizard() as VariableEditorFactory, javaScreen.getWizard() as ConfigContext) {

    /**
     * The label lowercases the descriptor with the default locale, so a descriptor printing "Class
     * Path" gives "Fail if an error occurs with this class path entry".
     */
    private val failOnErrorBox =
        JCheckBox("Fail if an error occurs with this " + entryDescriptor.toString().lowercase(Locale.getDefault()) + " entry")

    constructor(artifactPathSelector: ArtifactPathSelector) : this(
        artifactPathSelector, artifactPathSelector.javaScreen
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so failOnErrorBox is
     * already set when buildUi runs. Moving this block above the box would leave it null during
     * buildUi.
     */
    init {
        buildUi()
    }

    private val entryDescriptor: MainMode
        get() = selector.entryDescriptor

    private val javaScreen: JavaPage
        get() = selector.javaScreen

    protected override fun getPreferredHeight(): Int {
        return -500
    }

    /**
     * The suffix is fixed, so every dialog of this kind opened from the same page shares one
     * stored key.
     */
    protected override fun getStorageKey(): String {
        return javaScreen.getDialogKeyPrefix() + "classpath"
    }

    protected override fun getTitle(): String {
        return "Define " + StringUtil.capitalize(entryDescriptor.toString()) + " Entry"
    }

    protected abstract override fun getTypes(): Array<out ConfigType>

    protected override fun addExtraControls(panel: JPanel) {
        super.addExtraControls(panel)
        panel.add(createErrorPanel())
    }

    /**
     * Read by ArchivePathEntry.getFileChooser. The true argument is passed on to the page
     * unchanged.
     */
    val archiveChooser: FileChooser
        get() = javaScreen.getArchiveChooser(true)
    /**
     * Read by DirectoryPathEntry.getFileFilter.
     */
    val directoryChooser: DirectoryChooser
        get() = javaScreen.getDirectoryChooser(true)

    private fun createErrorPanel(): JPanel {
        val errorPanel: JPanel = createTitledPanel("Error Handling", BorderLayout())
        errorPanel.add(failOnErrorBox, BorderLayout.CENTER)
        return errorPanel
    }

    /**
     * The component must implement ClassPathEntry. The base fields load first, then the
     * checkbox.
     */
    protected override fun loadExtra(configComponent: ConfigElement) {
        super.loadExtra(configComponent)
        failOnErrorBox.setSelected((configComponent as ClassPathEntry).isFailOnError())
    }

    /**
     * The component must be a ClassPathEntry. The checkbox state is written after the base fields
     * are saved.
     */
    protected override fun saveExtra(configComponent: ConfigElement) {
        super.saveExtra(configComponent)
        (configComponent as ClassPathEntry).setFailOnError(failOnErrorBox.isSelected())
    }

    /**
     * An optional selection switches to ARCHIVE first when enabled is false, so it never stays on a
     * type that is then disabled.
     */
    fun setDirectoryTypesEnabled(enabled: Boolean) {
        if (!enabled && (getSelectedType() as PathEntryType).isDirectory()) {
            // first throws NoSuchElementException if no listed type has the ARCHIVE id. Matching
            // by id rather than identity selects any type sharing that id. The cast above throws
            // if nothing is selected, but only when enabled is false.
            selectType(getTypes().first { it.getId() == ClassPathEntryType.ARCHIVE.getId() })
        }

        // The dialog's own directory types are toggled, whether it serves a class path or a module
        // path.
        getTypes().filter { (it as PathEntryType).isDirectory() }.forEach {
            setTypeEnabled(it, enabled)
        }
    }

    protected override fun isTypeVisible(entryTypeDescriptor: ConfigType): Boolean {
        // Both VARIABLE types are compared by identity and shown only while the application is
        // configured. Every other type defers to the base rule.
        return if ((entryTypeDescriptor === ClassPathEntryType.VARIABLE) || (entryTypeDescriptor === ModulePathEntryType.VARIABLE)) {
            MelmeDorApplication.getInstance().isConfigured()
        } else super.isTypeVisible(entryTypeDescriptor)
    }
}
