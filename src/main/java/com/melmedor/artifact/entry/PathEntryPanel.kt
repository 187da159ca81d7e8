/*
 * Shared base for the class path and module path entry lists: subclasses supply the entry dialog
 * and path type, and this class applies the directoryTypesEnabled flag to that dialog whenever
 * getDialog is called and flags the wizard as modified on change. Entries are drawn by
 * EntryListRenderer, which picks an icon pair and a styled text line for each entry type, using
 * icons loaded once in the companion object.
 */
package com.melmedor.artifact.entry

import com.welneria.framework.gui.CompositeIcon
import com.welneria.framework.gui.GuiUtil
import com.welneria.framework.gui.StyledLabelUtil
import com.welneria.framework.gui.list.ListRenderer
import com.welneria.framework.gui.list.StyledListRenderer
import com.melmedor.GuiBootstrap
import com.melmedor.config.ConfigElement
import com.melmedor.config.MainMode
import com.melmedor.config.model.ClassPathEntry
import com.melmedor.config.model.classpath.ArchiveEntry
import com.melmedor.config.model.classpath.VariableEntry
import com.melmedor.config.model.classpath.DirectoryEntry
import com.melmedor.config.model.classpath.EnvVarEntry
import com.melmedor.config.model.classpath.ScanDirectoryEntry
import com.melmedor.config.panel.ConfigEditorDialog
import com.melmedor.config.panel.ConfigEditorList
import com.melmedor.c.wizard.JavaPage
import com.jidesoft.swing.StyledLabelBuilder
import javax.swing.Icon
import javax.swing.JList

abstract class PathEntryPanel(val javaScreen: JavaPage) : ConfigEditorList<ConfigElement>(javaScreen) {

    /**
     * Passed to setDirectoryTypesEnabled each time the entry dialog is configured, so a change takes
     * effect the next time the dialog is requested.
     */
    var directoryTypesEnabled = false

    /**
     * Returns the same instance, not a copy, so any change made through it lands on the entry
     * passed in.
     */
    override fun copyConfig(entry: ConfigElement): ConfigElement {
        return entry
    }

    override fun markChanged() {
        javaScreen.wizard.setModified(true)
    }

    /**
     * Routes every dialog request through configureDialog so the current directoryTypesEnabled
     * value is applied first.
     */
    override fun getDialog(): ConfigEditorDialog {
        return configureDialog()
    }

    abstract override fun createDialog(): ArtifactEntryPanel

    /**
     * Calls super.getDialog(), not the override above, because that override routes back
     * here. The cast requires createDialog in every subclass to return an
     * ArtifactEntryPanel.
     */
    protected open fun configureDialog(): ArtifactEntryPanel {
        val entryDialog = super.getDialog() as ArtifactEntryPanel
        entryDialog.setDirectoryTypesEnabled(directoryTypesEnabled)
        return entryDialog
    }

    abstract val pathType: MainMode

    override fun createRenderer(): EntryListRenderer {
        return EntryListRenderer()
    }

    /**
     * Returns a new EntryListRenderer on each call.
     */
    fun createListRenderer(): ListRenderer {
        return createRenderer()
    }

    class EntryListRenderer : StyledListRenderer() {

        data class RendererInfo(val icon: Icon, val detail: String, val type: String)

        private val compositeIcon = CompositeIcon()

        override fun customizeStyledLabel(list: JList<*>?, value: Any?, index: Int, isSelected: Boolean, cellHasFocus: Boolean) {
            /**
             * Opaque only when selected, so the selection background is painted only for the
             * chosen row.
             */
            isOpaque = isSelected
            val sb = StringBuilder()
            val rendererInfo = createInfo(value)
            if (rendererInfo != null) {
                // The fail-on-error marker or an empty icon sits left of the type icon, keeping
                // type icons aligned across rows.
                compositeIcon.setIcons(arrayOf(selectIcon(value), rendererInfo.icon))
                icon = compositeIcon
                sb.append(rendererInfo.type)
                // Detail is escaped so braces or colons in a path do not break the markup; an
                // ArchiveEntry at lib/a.jar gives 'Archive {lib/a.jar:bold}'.
                sb.append(" {${StyledLabelUtil.escape(rendererInfo.detail)}:bold}")
                if (value is VariableEntry) {
                    // Compiler variables add a grey suffix, e.g. separator ';' with prefix 'lib'
                    // gives ' {(separator ;, relative prefix 'lib'):f:(128,128,128)}'.
                    sb.append(" {(separator ${StyledLabelUtil.escape(value.getSeparator(false))}")
                    if (value.isRelative) {
                        sb.append(", relative prefix '${StyledLabelUtil.escape(value.getRelativePrefix(false))}'")
                    }
                    sb.append("):f:(128,128,128)}")
                }
            } else {
                icon = null
                // Any value not matched in createInfo, null included, is shown as red 'unknown
                // entry' text with no icon.
                sb.append("{unknown entry:f:(255,0,0)}")
            }
            /**
             * Old style ranges are cleared because the same renderer instance is reused for every
             * row.
             */
            clearStyleRanges()
            StyledLabelBuilder.setStyledText(this, sb.toString())
        }

        /**
         * The first matching branch wins, so a value that satisfies several of these types gets
         * the earliest label and icon.
         */
        private fun createInfo(value: Any?): RendererInfo? =
                when (value) {
                    is ScanDirectoryEntry -> RendererInfo(scanDirectoryIcon, value.getPath(false), "Scan directory")
                    is DirectoryEntry -> RendererInfo(directoryIcon, value.getPath(false), "Directory")
                    is ArchiveEntry -> RendererInfo(archiveIcon, value.getPath(false), "Archive")
                    is EnvVarEntry -> RendererInfo(envVarIcon, value.getVariableName(false), "Environment variable")
                    is VariableEntry -> RendererInfo(variableIcon, value.getVariableName(false), "Compiler variable")
                    else -> null
                }

        private fun selectIcon(value: Any?): Icon {
            // Entries that are not ClassPathEntry, or that do not fail on error, get an empty icon
            // in the same slot.
            return when (value) {
                is ClassPathEntry -> if (value.isFailOnError()) failOnErrorIcon else GuiUtil.ICON_EMPTY
                else -> GuiUtil.ICON_EMPTY
            }
        }
    }

    companion object {

        /**
         * Loaded once for the class and shared by all renderers of both subclasses.
         */
        private val failOnErrorIcon = GuiBootstrap.loadIcon("cpe_fail_on_error_16.png")
        private val scanDirectoryIcon = GuiBootstrap.loadIcon("cpe_scan_directory_16.png")
        private val directoryIcon = GuiBootstrap.loadIcon("cpe_directory_16.png")
        private val archiveIcon = GuiBootstrap.loadIcon("cpe_archive_16.png")
        private val envVarIcon = GuiBootstrap.loadIcon("cpe_envvar_16.png")
        private val variableIcon = GuiBootstrap.loadIcon("cpe_variable_16.png")
    }
}
