/*
 * Edits a JavaPage's class path in a list whose entries are opened in a ClassPathEntryDialog.
 * Before the dialog is handed out, getDialog applies the current enableTypes flag, so each time it
 * opens it reflects the latest setEnableTypes call. Every change marks the wizard modified. The
 * nested renderer draws each entry with two icons and a styled label built from the entry's
 * concrete class; variable entries also get a grey suffix that shows the separator and the
 * relative prefix.
 */
package com.melmedor.wizard.classpath;

import com.welneria.framework.gui.CompositeIcon;
import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.StyledLabelUtil;
import com.welneria.framework.gui.list.ListRenderer;
import com.welneria.framework.gui.list.StyledListRenderer;
import com.melmedor.GuiBootstrap;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.model.ClassPathEntry;
import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.model.classpath.DirectoryEntry;
import com.melmedor.config.model.classpath.EnvVarEntry;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.melmedor.config.model.classpath.VariableEntry;
import com.melmedor.config.panel.ConfigEditorList;
import com.melmedor.config.panel.ConfigEditorDialog;
import com.melmedor.c.wizard.JavaPage;
import com.jidesoft.swing.StyledLabelBuilder;

import javax.swing.Icon;
import javax.swing.JList;

/**
 * List editor for a JavaPage's class path entries. Each entry is edited in a ClassPathEntryDialog
 * dialog.
 */
public class ClassPathEntryList extends ConfigEditorList<ConfigElement> {
    /**
     * Each icon is loaded once per class and shared by every renderer.
     */
    private static final Icon failIcon = GuiBootstrap.loadIcon("cpe_fail_on_error_16.png");
    private static final Icon scanDirIcon = GuiBootstrap.loadIcon("cpe_scan_directory_16.png");
    private static final Icon dirIcon = GuiBootstrap.loadIcon("cpe_directory_16.png");
    private static final Icon archiveIcon = GuiBootstrap.loadIcon("cpe_archive_16.png");
    private static final Icon envVarIcon = GuiBootstrap.loadIcon("cpe_envvar_16.png");
    private static final Icon variableIcon = GuiBootstrap.loadIcon("cpe_variable_16.png");

    private JavaPage javaPage;

    /**
     * Starts false, so the directory-based types stay disabled in the dialog until
     * setEnableTypes(true) is called.
     */
    private boolean enableTypes;

    public ClassPathEntryList(JavaPage javaPage) {
        super(javaPage);
        this.javaPage = javaPage;
    }

    /**
     * The wizard is passed as the dialog's VariableEditorFactory.
     */
    @Override
    protected ConfigEditorDialog createDialog() {
        return ClassPathEntryDialog.create(javaPage, javaPage.getWizard());
    }

    /**
     * The flag is reapplied on every call, so the latest setEnableTypes value applies the next
     * time a dialog is requested, even if the base class reuses a dialog.
     */
    @Override
    protected ConfigEditorDialog getDialog() {
        ConfigEditorDialog dialog = super.getDialog();
        ((ClassPathEntryDialog)dialog).setTypesEnabled(enableTypes);
        return dialog;
    }

    /**
     * The element is returned as is, not as a copy.
     */
    @Override
    protected ConfigElement copyConfig(ConfigElement config) {
        return config;
    }

    public void setEnableTypes(boolean enableTypes) {
        this.enableTypes = enableTypes;
    }

    @Override
    protected ListRenderer createRenderer() {
        return new ClassPathEntryRenderer();
    }

    /**
     * Every change reported by the list marks the whole wizard modified.
     */
    @Override
    public void markChanged() {
        javaPage.getWizard().setModified(true);
    }

    @Override
    public String getItemName(boolean plural) {
        return plural ? "class path entries" : "class path entry";
    }

    public static class ClassPathEntryRenderer extends StyledListRenderer {
        private CompositeIcon compositeIcon = new CompositeIcon();
        /**
         * Holds the fail-on-error icon and then the type icon; the array and the composite are
         * reused for every cell.
         */
        private Icon[] icons = new Icon[2];


        protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // Only selected rows paint their background.
            setOpaque(isSelected);
            Icon typeIcon = GuiUtil.ICON_EMPTY;
            String typeName = null;
            String label = null;
            // The instanceof tests run in this order and the first match wins. A value that
            // matches none of them keeps the empty icon and a null typeName.
            if (value instanceof ScanDirectoryEntry) {
                typeIcon = scanDirIcon;
                typeName = "Scan directory";
                label = ((ScanDirectoryEntry)value).getPath(false);
            } else if (value instanceof DirectoryEntry) {
                typeIcon = dirIcon;
                typeName = "Directory";
                label = ((DirectoryEntry)value).getPath(false);
            } else if (value instanceof ArchiveEntry) {
                typeIcon = archiveIcon;
                typeName = "Archive";
                label = ((ArchiveEntry)value).getPath(false);
            } else if (value instanceof EnvVarEntry) {
                typeIcon = envVarIcon;
                typeName = "Environment variable";
                label = ((EnvVarEntry)value).getVariableName(false);
            } else if (value instanceof VariableEntry) {
                typeIcon = variableIcon;
                typeName = "Compiler variable";
                label = ((VariableEntry)value).getVariableName(false);
            }

            icons[0] = getIcon(value);
            icons[1] = typeIcon;
            compositeIcon.setIcons(icons);
            setIcon(compositeIcon);

            StringBuilder buffer = new StringBuilder();
            // The label is escaped so characters in a path or name cannot break the styled-text
            // markup. An archive entry renders as the word Archive followed by its path in bold;
            // an unknown value renders as "unknown entry" in red.
            if (typeName != null) {
                buffer.append(typeName).append(" {").append(StyledLabelUtil.escape(label)).append(":bold").append("}");
            } else
                buffer.append("{unknown entry:f:(255,0,0)}");
            // For compiler variables a grey parenthesised suffix names the separator, and it adds
            // the relative prefix in quotes only when isRelative is true.
            if (value instanceof VariableEntry) {
                VariableEntry ve = (VariableEntry)value;
                buffer.append(" {(separator ").append(StyledLabelUtil.escape(ve.getSeparator(false)));
                if (ve.isRelative())
                    buffer.append(", relative prefix '").append(StyledLabelUtil.escape(ve.getRelativePrefix(false))).append("'");
                buffer.append("):f:(128,128,128)}");
            }
            // The renderer object is reused from row to row, so the style ranges of the previous
            // cell are cleared before the new markup is applied.
            clearStyleRanges();
            StyledLabelBuilder.setStyledText(this, buffer.toString());
        }

        /**
         * The fail icon appears only for a ClassPathEntry with failOnError set; every other value
         * gets the empty icon in the first slot.
         */
        private Icon getIcon(Object value) {
            if (value instanceof ClassPathEntry && ((ClassPathEntry)value).isFailOnError())
                return failIcon;

            return GuiUtil.ICON_EMPTY;
        }
    }
}
