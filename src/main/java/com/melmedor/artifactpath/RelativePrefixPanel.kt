/*
 * Swing panel for editing a VariableEntry: a compiler variable name, its path separator, and an
 * optional relative path prefix. initUI builds the controls into a CompilerVariablePanel and lays
 * out one column. load copies an entry's values into the controls, save writes them back, and
 * reset clears them.
 */
package com.melmedor.artifactpath

import com.welneria.framework.gui.ComponentHelper
import com.welneria.framework.gui.HtmlLabel
import com.welneria.framework.gui.MultiLineLabel
import com.welneria.framework.gui.text.FormTextField
import com.melmedor.config.ConfigElement
import com.melmedor.config.ConfigDocument
import com.melmedor.config.model.classpath.VariableEntry
import com.melmedor.config.panel.ConfigEditorDialog
import com.melmedor.config.panel.ConfigPanel
import com.melmedor.config.panel.CompilerVariablePanel
import javax.swing.JCheckBox
import net.miginfocom.swing.MigLayout

class RelativePrefixPanel : ConfigPanel() {
    /**
     * Built in initUI(), so calling reset, load or save before initUI throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var variablePanel: CompilerVariablePanel
    private val useRelativePrefix = JCheckBox("Relative path prefix:")
    private val prefixField: FormTextField
    init {
        // The field used everywhere else is the value returned by bindEnabled, which is also given
        // the checkbox.
        prefixField = ComponentHelper.bindEnabled(FormTextField(), useRelativePrefix)
    }

    override fun initUI(entryDialog: ConfigEditorDialog) {
        // Each path in the list is checked with the panel's own entry validation
        variablePanel = CompilerVariablePanel(entryDialog.factory, CompilerVariablePanel.FieldValidator { field, pathString -> validate(field, pathString) })
        variablePanel.add(useRelativePrefix)
        variablePanel.add(entryDialog.factory.createEditor(prefixField, true), "growx")
        variablePanel.add(HtmlLabel("<html>If enabled, just use the file names without path information and prepend the relative path.<br>" +
                "The relative path may be empty to transform absolute paths to paths directly in the installation directory."))
        // One wrapping column that grows in width. Its two rows are split by an unrelated gap, and
        // only the second row grows in height.
        layout = MigLayout("wrap", "[grow]", "[]unrel[grow]")
        add(variablePanel, "growx")
        add(MultiLineLabel("Reads a compiler variable that contains a list of relative JAR files paths, " +
                "separated with the specified separator. " +
                "The files are resolved in the distribution tree, absolute file names will not work."), "grow, w 100")
    }

    override fun reset() {
        variablePanel.resetDefaults()
        // An unticked box with an empty prefix is the starting state. save would write this back
        // as isRelative false and an empty prefix.
        useRelativePrefix.isSelected = false
        prefixField.text = ""
    }

    /**
     * load and save cast to VariableEntry, so they expect elements made here.
     */
    override fun createConfig(root: ConfigDocument): ConfigElement = VariableEntry(root)
    /**
     * The panel is valid only when every path entry passes validate.
     */
    override fun isInputValid(): Boolean = variablePanel.validateInput()

    override fun load(configComponent: ConfigElement) {
        // Any other ConfigElement type throws ClassCastException here.
        val config = configComponent as VariableEntry
        variablePanel.setVariableName(config.getVariableName(false))
        variablePanel.setPathSeparator(config.getSeparator(false))
        useRelativePrefix.isSelected = config.isRelative
        prefixField.text = config.getRelativePrefix(false)
    }

    override fun save(configComponent: ConfigElement) {
        val config = configComponent as VariableEntry
        config.setVariableName(variablePanel.getVariableName())
        config.setSeparator(variablePanel.getPathSeparator())
        config.isRelative = useRelativePrefix.isSelected
        // Trimming removes spaces and control characters at both ends, so "  lib/\t" is stored as
        // "lib/". An all-blank field is stored as an empty prefix.
        config.setRelativePrefix(prefixField.text.trim { it <= ' ' })
    }
}
