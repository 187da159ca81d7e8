/*
 * List cell renderer that draws each class path entry with two icons: a fail-on-error marker and
 * the icon for its type. The text reads as the type name followed by the path or variable name in
 * bold, for example "Archive" then "lib/app.jar" in bold. A value that matches none of the four
 * entry classes is shown as red "unknown entry" text. One CompositeIcon and its two-slot array are
 * reused for every cell.
 */
package com.melmedor.wizard.runtime.classpath;

import com.welneria.framework.gui.CompositeIcon;
import com.welneria.framework.gui.StyledLabelUtil;
import com.welneria.framework.gui.list.StyledListRenderer;
import com.melmedor.GuiHelper;
import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.model.classpath.DirectoryEntry;
import com.melmedor.config.model.classpath.EnvVarEntry;
import com.melmedor.config.model.ClassPathEntry;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.jidesoft.swing.StyledLabelBuilder;

import javax.swing.Icon;
import javax.swing.JList;

public class ClassPathEntryRenderer extends StyledListRenderer {
    private CompositeIcon iconSet;
    /**
     * This is always two slots: index 0 holds the fail-on-error icon and index 1 holds the type
     * icon. Both are overwritten on each call.
     */
    private Icon[] icons;

    public ClassPathEntryRenderer() {
        iconSet = new CompositeIcon();
        icons = new Icon[2];
    }

    protected void customizeStyledLabel(JList list, Object value, int index, boolean selected, boolean hasFocus) {
        // The cell is opaque only when it is selected, so unselected rows do not paint their own
        // background.
        setOpaque(selected);
        // Placeholders fill both slots when no icon applies.
        Icon firstIcon = GuiHelper.placeholderIcon;
        Icon secondIcon = GuiHelper.placeholderIcon;
        String typeName = null;
        String entryText = null;
        if (value instanceof ClassPathEntry) {
            final ClassPathEntry failable = (ClassPathEntry) value;
            // Any ClassPathEntry whose fail-on-error flag is set gets the marker in the first
            // slot.
            if (failable.isFailOnError())
                firstIcon = ClassPathEntriesPage.failOnErrorIcon;
        }
        // Only the first matching instanceof branch sets the icon, text and type name.
        if (value instanceof ScanDirectoryEntry) {
            secondIcon = ClassPathEntriesPage.scanDirectoryIcon;
            entryText = ((ScanDirectoryEntry) value).getPath(false);
            typeName = "Scan directory";
        } else if (value instanceof DirectoryEntry) {
            secondIcon = ClassPathEntriesPage.directoryIcon;
            entryText = ((DirectoryEntry) value).getPath(false);
            typeName = "Directory";
        } else if (value instanceof ArchiveEntry) {
            secondIcon = ClassPathEntriesPage.archiveIcon;
            entryText = ((ArchiveEntry) value).getPath(false);
            typeName = "Archive";
        } else if (value instanceof EnvVarEntry) {
            secondIcon = ClassPathEntriesPage.envVarIcon;
            final EnvVarEntry envVarEntry = (EnvVarEntry) value;
            entryText = envVarEntry.getVariableName(false);
            typeName = "Environment variable";
            if (envVarEntry.isFailOnError()) {
                firstIcon = ClassPathEntriesPage.failOnErrorIcon;
            }
        }
        icons[0] = firstIcon;
        icons[1] = secondIcon;
        iconSet.setIcons(icons);
        setIcon(iconSet);
        final StringBuilder sb = new StringBuilder();
        // A null typeName means the value matched none of the four entry classes.
        if (typeName != null) {
            sb.append(typeName);
            sb.append(" {");
            // The path is escaped so that characters in it are not taken as style markup inside
            // the braces.
            sb.append(StyledLabelUtil.escape(entryText));
            sb.append(":bold");
            sb.append("}");
        } else {
            // The "f:(255,0,0)" part sets a red foreground for the fallback text.
            sb.append("{unknown entry:f:(255,0,0)}");
        }
        // Style ranges left from the previous cell are cleared before the new styled text is
        // applied.
        clearStyleRanges();
        StyledLabelBuilder.setStyledText(this, sb.toString());
    }
}
