/*
 * Lists the entries of a path shown on a JavaPage and opens an ArtifactEntryPanel to edit one
 * entry. Every list change marks the page's wizard as modified. copyConfig hands back the entry
 * itself rather than a copy. Each getDialog call goes through createPanel, which enables or
 * disables directory entry types from the failOnError flag. The nested renderer turns each entry
 * into a styled label with a fail-on-error marker, a type icon, a type word and the path or
 * variable name in bold.
 */
package com.melmedor.artifactpath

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
import com.melmedor.config.model.classpath.DirectoryEntry
import com.melmedor.config.model.classpath.ScanDirectoryEntry
import com.melmedor.config.model.classpath.EnvVarEntry
import com.melmedor.config.model.classpath.VariableEntry
import com.melmedor.config.panel.ConfigEditorDialog
import com.melmedor.config.panel.ConfigEditorList
import com.melmedor.c.wizard.JavaPage
import com.jidesoft.swing.StyledLabelBuilder
import javax.swing.Icon
import javax.swing.ImageIcon
import javax.swing.JList

abstract class ArtifactPathSelector(val javaScreen: JavaPage) : ConfigEditorList<ConfigElement>(javaScreen) {

    /**
     * Passed to setDirectoryTypesEnabled on every getDialog call. While it is false, directory
     * entry types are disabled and a directory selection falls back to ARCHIVE.
     */
    private var failOnError = false

    abstract val entryDescriptor: MainMode

    fun isFailOnError(): Boolean {
        return failOnError
    }

    fun setFailOnError(failOnError: Boolean) {
        this.failOnError = failOnError
    }

    override fun markChanged() {
        javaScreen.getWizard().setModified(true)
    }

    protected override fun copyConfig(entry: ConfigElement): ConfigElement {
        return entry
    }

    /**
     * A new panel is configured on each call, so the current failOnError value always reaches the
     * dialog.
     */
    override fun getDialog(): ConfigEditorDialog {
        return createPanel()
    }

    /**
     * super.getDialog() must yield an ArtifactEntryPanel. failOnError decides whether optional
     * entry types are enabled.
     */
    protected open fun createPanel(): ArtifactEntryPanel {
        val panel: ArtifactEntryPanel = super.getDialog() as ArtifactEntryPanel
        panel.setDirectoryTypesEnabled(failOnError)
        return panel
    }

    abstract override fun createDialog(): ArtifactEntryPanel

    override fun createRenderer(): ArtifactCellRenderer {
        return ArtifactCellRenderer()
    }

    /**
     * Returns a fresh renderer on each call, because createRenderer constructs a new instance.
     */
    fun getCellRenderer(): ListRenderer {
        return createRenderer()
    }

    class ArtifactCellRenderer : StyledListRenderer() {
        /**
         * This one CompositeIcon is reused for every cell this renderer paints. Its icons are
         * replaced on each call.
         */
        private val iconGroup: CompositeIcon = CompositeIcon()

        override fun customizeStyledLabel(
            list: JList<*>?,
            value: Any?,
            index: Int,
            isSelected: Boolean,
            cellHasFocus: Boolean
        ) {
            // Only selected rows are opaque, so only they paint a background.
            setOpaque(isSelected)
            val builder: StringBuilder = StringBuilder()
            val info: RendererInfo? = describe(value)
            if (info != null) {
                iconGroup.setIcons(arrayOf<Icon>(
                    iconFor(value),
                    info.icon
                ))
                icon = iconGroup
                // An ArchiveEntry whose escaped path is lib/a.jar yields "Archive
                // {lib/a.jar:bold}". Here ":bold" is the style of the braced span.
                builder.append(info.type).append(" {").append(StyledLabelUtil.escape(info.detail))
                    .append(":bold").append("}")

                // VariableEntry entries get a gray suffix such as "{(separator ;, relative prefix
                // 'p'):f:(128,128,128)}".
                if (value is VariableEntry) {
                    val pc: VariableEntry = value
                    builder.append(" {(separator ").append(
                        StyledLabelUtil.escape(
                            pc.getSeparator(false)
                        )
                    )
                    // The relative prefix is shown only when isRelative() is true. Otherwise only
                    // the separator appears inside the parentheses.
                    if (pc.isRelative()) builder.append(", relative prefix '").append(
                        StyledLabelUtil.escape(
                            pc.getRelativePrefix(false)
                        )
                    ).append("'")
                    builder.append("):f:(128,128,128)}")
                }
            } else {
                icon = null
                // Objects that describe does not recognise get no icon and a red "unknown entry"
                // label.
                builder.append("{unknown entry:f:(255,0,0)}")
            }

            // The renderer is reused from cell to cell, so style ranges left by the previous cell
            // are cleared before the new text is parsed.
            clearStyleRanges()
            StyledLabelBuilder.setStyledText(this, builder.toString())
        }

        private fun describe(value: Any?): RendererInfo? {
            // Checked before DirectoryEntry, so an object that is both gets the scan-directory
            // label.
            return if (value is ScanDirectoryEntry) {
                RendererInfo(
                    scanDirectoryIcon,
                    value.getPath(false), "Scan directory"
                )
            } else if (value is DirectoryEntry) {
                RendererInfo(
                    directoryIcon,
                    value.getPath(false), "Directory"
                )
            } else if (value is ArchiveEntry) {
                RendererInfo(
                    archiveIcon,
                    value.getPath(false), "Archive"
                )
            } else if (value is EnvVarEntry) {
                RendererInfo(
                    envVarIcon,
                    value.getVariableName(false), "Environment variable"
                )
            } else if (value is VariableEntry) {
                RendererInfo(
                    variableIcon,
                    value.getVariableName(false), "Compiler variable"
                )
            } else null
        }

        private fun iconFor(value: Any?): Icon {
            // The first icon slot holds the fail-on-error marker only for a ClassPathEntry whose
            // flag is set. Every other value gets the empty icon.
            return if ((value is ClassPathEntry) && value.isFailOnError()) failOnErrorIcon else GuiUtil.ICON_EMPTY
        }

        /**
         * icon is the entry type's icon, detail is the path or variable name that is escaped and
         * bolded, and type is the leading label.
         */
        data class RendererInfo(
            val icon: Icon,
            val detail: String,
            val type: String,
        )
    }

    /**
     * These icons are loaded once, when the enclosing class is initialized, and every renderer
     * shares them.
     */
    companion object Icons {
        private val failOnErrorIcon: ImageIcon = GuiBootstrap.loadIcon("cpe_fail_on_error_16.png")
        private val scanDirectoryIcon: ImageIcon = GuiBootstrap.loadIcon("cpe_scan_directory_16.png")
        private val directoryIcon: ImageIcon = GuiBootstrap.loadIcon("cpe_directory_16.png")
        private val archiveIcon: ImageIcon = GuiBootstrap.loadIcon("cpe_archive_16.png")
        private val envVarIcon: ImageIcon = GuiBootstrap.loadIcon("cpe_envvar_16.png")
        private val variableIcon: ImageIcon = GuiBootstrap.loadIcon("cpe_variable_16.png")
    }
}
