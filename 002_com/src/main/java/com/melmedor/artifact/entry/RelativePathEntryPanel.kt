package com.melmedor.artifact.entry

import com.welneria.framework.gui.DescriptionArea as DescriptionLabel
import com.welneria.framework.gui.ComponentHelper
import com.welneria.framework.gui.HintLabel
import com.welneria.framework.gui.text.FormTextField as PlainTextField
import com.melmedor.config.ConfigElement as ConfigNode
import com.melmedor.config.ConfigDocument as ProjectContext
import com.melmedor.config.model.classpath.VariableEntry as CompilerVariableEntry
import com.melmedor.config.panel.CompilerVariablePanel as CompilerVariablePathListPanel
import com.melmedor.config.panel.ConfigEditorDialog as EntryDialog
import com.melmedor.config.panel.ConfigPanel as EntryPanel
import javax.swing.JCheckBox
import javax.swing.JTextField
import net.miginfocom.swing.MigLayout

/**
 * Edits a CompilerVariableEntry: the variable name, its separator and an optional relative path
 * prefix.
 */
class RelativePathEntryPanel : EntryPanel() {

    private lateinit var compilerVariablePathListPanel: CompilerVariablePathListPanel

    private val chkUseRelativePrefix = JCheckBox("Relative path prefix:")
    /**
     * The prefix field is associated with the checkbox toggle.
     */
    private val txtRelativePrefix = ComponentHelper.bindEnabled(PlainTextField(), chkUseRelativePrefix)

    override fun initUI(entryDialog: EntryDialog) {
        // Field validation is delegated back to this panel's checkField.
        compilerVariablePathListPanel = CompilerVariablePathListPanel(entryDialog.getFactory(), object : CompilerVariablePathListPanel.FieldValidator {
            override fun validate(fileField: JTextField, allowType: String): Boolean {
                return this@RelativePathEntryPanel.validate(fileField, allowType)
            }
        })

        // The prefix controls are added into the variable list panel so they share its layout.
        compilerVariablePathListPanel.add(chkUseRelativePrefix)
        val relativePrefixField = entryDialog.getFactory().createEditor(txtRelativePrefix, true)
        compilerVariablePathListPanel.add(relativePrefixField, "growx")
        compilerVariablePathListPanel.add(HintLabel(
                "If enabled, just use the file names without path information and prepend the relative path.<br>" +
                        "The relative path may be empty to transform absolute paths to paths directly in the installation directory.",
                relativePrefixField, chkUseRelativePrefix))

        // One wrapping column. An unrelated gap comes before the description, and the description
        // row takes the remaining height.
        layout = MigLayout("wrap", "[grow]", "[]unrel[grow]")
        add(compilerVariablePathListPanel, "growx")
        add(DescriptionLabel(
                "Reads a compiler variable that contains a list of relative JAR files paths, separated with the specified separator." +
                        " The files are resolved in the distribution tree, absolute file names will not work."),
                "grow, w 100")
    }

    override fun reset() {
        compilerVariablePathListPanel.resetDefaults()
        chkUseRelativePrefix.isSelected = false
        txtRelativePrefix.text = ""
    }

    override fun createConfig(root: ProjectContext): ConfigNode {
        return CompilerVariableEntry(root)
    }

    /**
     * Only the variable name and separator are validated. An empty prefix is accepted, as the hint
     * says.
     */
    override fun isInputValid(): Boolean {
        return compilerVariablePathListPanel.validateInput()
    }

    /**
     * The cast assumes the node came from createConfig. Any other ConfigNode type throws
     * ClassCastException.
     */
    override fun load(configComponent: ConfigNode) {
        (configComponent as CompilerVariableEntry).let {
            compilerVariablePathListPanel.setVariableName(it.getVariableName(false))
            compilerVariablePathListPanel.setPathSeparator(it.getSeparator(false))
            chkUseRelativePrefix.isSelected = it.isRelative
            txtRelativePrefix.text = it.getRelativePrefix(false)
        }
    }

    override fun save(configComponent: ConfigNode) {
        (configComponent as CompilerVariableEntry).let {
            it.setVariableName(compilerVariablePathListPanel.getVariableName())
            it.setSeparator(compilerVariablePathListPanel.getPathSeparator())
            it.isRelative = chkUseRelativePrefix.isSelected
            // The prefix is stored even when the checkbox is off. Trimming drops characters up to
            // ' ', e.g. " lib/ " becomes "lib/".
            it.setRelativePrefix(txtRelativePrefix.text.trim { it <= ' ' })
        }
    }
}
