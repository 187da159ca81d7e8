package com.melmedor.artifactpath

import com.welneria.framework.gui.ComponentHelper
import com.welneria.framework.gui.HtmlLabel
import com.welneria.framework.gui.MultiLineLabel
import com.welneria.framework.gui.text.FormTextField as GuiTextField
import com.melmedor.config.ConfigElement as ConfigComponent
import com.melmedor.config.ConfigDocument as ConfigNode
import com.melmedor.config.model.classpath.VariableEntry as PathConfig
import com.melmedor.config.panel.ConfigEditorDialog as EntryDialog
import com.melmedor.config.panel.ConfigPanel as EntryPanel
import com.melmedor.config.panel.CompilerVariablePanel
import javax.swing.JCheckBox
import net.miginfocom.swing.MigLayout

class RelativePrefixPanel : EntryPanel() {
    /**
     * Built in initUI(), so calling reset, load or save before initUI throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var variablePanel: CompilerVariablePanel
    private val useRelativePrefix = JCheckBox("Relative path prefix:")
    private val prefixField: GuiTextField
    init {
        // Kotlin runs initializers in declaration order, so useRelativePrefix already exists when
        // the text field is tied to it here.
        prefixField = ComponentHelper.bindEnabled(GuiTextField(), useRelativePrefix)
    }

    override fun initUI(entryDialog: EntryDialog) {
        // Each path in the list is checked with the panel's own entry validation
        variablePanel = CompilerVariablePanel(entryDialog.factory, CompilerVariablePanel.FieldValidator { field, pathString -> validate(field, pathString) })
        variablePanel.add(useRelativePrefix)
        variablePanel.add(entryDialog.factory.createEditor(prefixField, true), "growx")
        variablePanel.add(HtmlLabel("<html>If enabled, just use the file names without path information and prepend the relative path.<br>" +
                "The relative path may be empty to transform absolute paths to paths directly in the installation directory."))
        // Two rows with an unrelated gap between them; only the second row, the description label,
        // takes extra height.
        layout = MigLayout("wrap", "[grow]", "[]unrel[grow]")
        add(variablePanel, "growx")
        add(MultiLineLabel("Reads a compiler variable that contains a list of relative JAR files paths, " +
                "separated with the specified separator. " +
                "The files are resolved in the distribution tree, absolute file names will not work."), "grow, w 100")
    }

    override fun reset() {
        variablePanel.resetDefaults()
        useRelativePrefix.isSelected = false
        prefixField.text = ""
    }

    override fun createConfig(root: ConfigNode): ConfigComponent = PathConfig(root)
    /**
     * The panel is valid only when every path entry passes validate.
     */
    override fun isInputValid(): Boolean = variablePanel.validateInput()

    override fun load(configComponent: ConfigComponent) {
        val config = configComponent as PathConfig
        variablePanel.setVariableName(config.getVariableName(false))
        variablePanel.setPathSeparator(config.getSeparator(false))
        useRelativePrefix.isSelected = config.isRelative
        prefixField.text = config.getRelativePrefix(false)
    }

    override fun save(configComponent: ConfigComponent) {
        val config = configComponent as PathConfig
        config.setVariableName(variablePanel.getVariableName())
        config.setSeparator(variablePanel.getPathSeparator())
        config.isRelative = useRelativePrefix.isSelected
        // Drops leading and trailing spaces and control characters, so an all-blank prefix is
        // saved as an empty prefix.
        config.setRelativePrefix(prefixField.text.trim { it <= ' ' })
    }
}
