/*
 * Builds an editor from a CompilerVariablePanel extended with a relative-prefix checkbox, its text
 * field and a hint, placed above a description area. initUI must run before any other method,
 * since it creates the inner panel; reset, load and save then move values between the widgets and
 * a VariableEntry, and input checks are delegated to the inner panel.
 */
package com.melmedor.artifact.entry

import com.welneria.framework.gui.DescriptionArea
import com.welneria.framework.gui.ComponentHelper
import com.welneria.framework.gui.HintLabel
import com.welneria.framework.gui.text.FormTextField
import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.VariableEntry
import com.melmedor.config.panel.CompilerVariablePanel
import com.melmedor.config.panel.ConfigEditorDialog
import com.melmedor.config.panel.ConfigPanel
import javax.swing.JCheckBox
import javax.swing.JTextField
import net.miginfocom.swing.MigLayout

/**
 * Edits a VariableEntry: the variable name, its separator and an optional relative path
 * prefix.
 */
class RelativePathEntryPanel : ConfigPanel() {

    /**
     * Created in initUI; calling reset, load, save or isInputValid before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var compilerVariablePathListPanel: CompilerVariablePanel

    private val chkUseRelativePrefix = JCheckBox("Relative path prefix:")
    private val txtRelativePrefix = ComponentHelper.bindEnabled(FormTextField(), chkUseRelativePrefix)

    override fun initUI(entryDialog: ConfigEditorDialog) {
        // The validator calls back into this panel's own validate, so the inner panel reports
        // field errors through this panel.
        compilerVariablePathListPanel = CompilerVariablePanel(entryDialog.getFactory(), object : CompilerVariablePanel.FieldValidator {
            override fun validate(fileField: JTextField, allowType: String): Boolean {
                return this@RelativePathEntryPanel.validate(fileField, allowType)
            }
        })

        compilerVariablePathListPanel.add(chkUseRelativePrefix)
        // The factory-wrapped editor, not the raw field, is added and handed to the hint label.
        val relativePrefixField = entryDialog.getFactory().createEditor(txtRelativePrefix, true)
        compilerVariablePathListPanel.add(relativePrefixField, "growx")
        compilerVariablePathListPanel.add(HintLabel(
                "If enabled, just use the file names without path information and prepend the relative path.<br>" +
                        "The relative path may be empty to transform absolute paths to paths directly in the installation directory.",
                relativePrefixField, chkUseRelativePrefix))

        // One growing column; 'wrap' puts each added component on its own row, with unrelated
        // spacing before the description row, which takes extra height.
        layout = MigLayout("wrap", "[grow]", "[]unrel[grow]")
        add(compilerVariablePathListPanel, "growx")
        add(DescriptionArea(
                "Reads a compiler variable that contains a list of relative JAR files paths, separated with the specified separator." +
                        " The files are resolved in the distribution tree, absolute file names will not work."),
                "grow, w 100")
    }

    override fun reset() {
        compilerVariablePathListPanel.resetDefaults()
        // Restores an unchecked box and empty prefix after the inner panel resets its own
        // defaults.
        chkUseRelativePrefix.isSelected = false
        txtRelativePrefix.text = ""
    }

    override fun createConfig(root: ConfigDocument): ConfigElement {
        return VariableEntry(root)
    }

    override fun isInputValid(): Boolean {
        return compilerVariablePathListPanel.validateInput()
    }

    /**
     * The cast assumes the node came from createConfig. Any other ConfigElement type throws
     * ClassCastException.
     */
    override fun load(configComponent: ConfigElement) {
        (configComponent as VariableEntry).let {
            compilerVariablePathListPanel.setVariableName(it.getVariableName(false))
            compilerVariablePathListPanel.setPathSeparator(it.getSeparator(false))
            // Checkbox and prefix are loaded independently, so a stored prefix still shows when
            // the relative flag is off.
            chkUseRelativePrefix.isSelected = it.isRelative
            txtRelativePrefix.text = it.getRelativePrefix(false)
        }
    }

    override fun save(configComponent: ConfigElement) {
        (configComponent as VariableEntry).let {
            it.setVariableName(compilerVariablePathListPanel.getVariableName())
            it.setSeparator(compilerVariablePathListPanel.getPathSeparator())
            it.isRelative = chkUseRelativePrefix.isSelected
            // The trim drops all characters up to and including the space, so ' lib/\t' is saved
            // as 'lib/'; an empty result is still saved, which the hint says is allowed.
            it.setRelativePrefix(txtRelativePrefix.text.trim { it <= ' ' })
        }
    }
}
