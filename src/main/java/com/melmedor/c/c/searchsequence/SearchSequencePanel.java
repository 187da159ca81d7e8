/*
 * Edits the ordered list of search sequence entries. Entries are added and changed through a
 * SearchEntryDialog that gets the same variable provider, project and JreSearchPage as this panel.
 * The nested renderer draws each entry with an icon and styled text, and edits are reported as a
 * configModified property change. Config objects serve directly as editor items. accepts() refuses
 * a second entry of a single-instance type before deferring to the base class.
 */
package com.melmedor.c.c.searchsequence;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.StyledLabelUtil;
import com.welneria.framework.gui.list.ListRenderer;
import com.welneria.framework.gui.list.StyledListRenderer;
import com.melmedor.MelmeDorApplication;
import com.melmedor.GuiBootstrap;
import com.melmedor.GuiHelper;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.config.jre.SingleInstanceEntry;
import com.melmedor.editors.VariableButtonProvider;
import com.melmedor.editors.entry.ConfigDialogEditor;
import com.melmedor.editors.entry.EntryTypeDialog;
import com.melmedor.wizard.pages.JreSearchPage;
import com.jidesoft.swing.StyledLabelBuilder;

import java.awt.Component;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SearchSequencePanel extends ConfigDialogEditor<ConfigElement> {
    /**
     * Property name fired by markChanged(). Listeners register under this name to hear that the
     * sequence was edited.
     */
    public static final String CONFIG_MODIFIED = "configModified";
    private static final Icon registryIcon = GuiBootstrap.loadIcon("sse_registry_16.png");
    private static final Icon directoryIcon = GuiBootstrap.loadIcon("sse_directory_16.png");
    private static final Icon envVarIcon = GuiBootstrap.loadIcon("sse_envvar_16.png");
    private VariableButtonProvider variableProvider;
    private ProjectConfig project;
    private JreSearchPage sequence;

    public SearchSequencePanel(Component parentWindow, VariableButtonProvider variableProvider, ProjectConfig project, JreSearchPage sequence) {
        super(parentWindow);
        this.variableProvider = variableProvider;
        this.project = project;
        this.sequence = sequence;
    }

    @Override
    protected EntryTypeDialog createDialog() {
        // The editor component is cast to JComponent because SearchEntryDialog looks up its owner
        // window from it.
        return new SearchEntryDialog((JComponent)getEditorComponent(), variableProvider, project, sequence);
    }

    @Override
    protected ConfigElement toEditorConfig(ConfigElement config) {
        // Entries need no conversion, so the editor works on the config objects themselves.
        return config;
    }

    @Override
    protected ListRenderer createRenderer() {
        return new SearchEntryRenderer();
    }

    @Override
    protected boolean accepts(ConfigElement config) {
        // entries of a single-instance type may only appear once in the sequence
        if (config instanceof SingleInstanceEntry) {
            // Compares exact runtime classes rather than using instanceof. A new single-instance
            // entry is refused, with a warning and false, only if an entry of precisely the same
            // class is already in the list.
            int count = getEntryCount();
            for (int i = 0; i < count; i++) {
                if (getEntries().get(i).getClass() == config.getClass()) {
                    GuiHelper.showMessage(SwingUtilities.getAncestorOfClass(Window.class, getEditorComponent()), "This entry can only be contained once in the search sequence.", null, JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
        }
        return super.accepts(config);
    }

    @Override
    protected void markChanged() {
        // Always fires FALSE to TRUE. Because the old and new values differ, listeners get an
        // event on every change, not only the first.
        firePropertyChange(CONFIG_MODIFIED, Boolean.FALSE, Boolean.TRUE);
    }

    @Override
    public String getItemName(boolean plural) {
        return plural ? "search sequence entries" : "search sequence entry";
    }

    public static class SearchEntryRenderer extends StyledListRenderer {

        protected void customizeStyledLabel(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // The label is opaque only when selected, so unselected rows show the list background.
            setOpaque(isSelected);
            // Defaults used for a value of no known entry type. The null title selects the red
            // unknown-entry text further down.
            Icon icon = GuiUtil.ICON_EMPTY;
            String title = null;
            String details = null;
            if (value instanceof SearchSequenceEntry.Registry) {
                icon = registryIcon;
                title = "Search Windows registry";
                if (MelmeDorApplication.getInstance().searchesStandardLocations()) {
                    title += " and standard locations";
                }
            }
            else if (value instanceof SearchSequenceEntry.Directory) {
                icon = directoryIcon;
                title = "Directory";
                // The path, like the variable name below, becomes the bold detail text after the
                // title.
                details = ((SearchSequenceEntry.Directory) value).getPath(false);
            }
            else if (value instanceof SearchSequenceEntry.EnvironmentVariable) {
                icon = envVarIcon;
                title = "Environment variable";
                details = ((SearchSequenceEntry.EnvironmentVariable) value).getVariableName(false);
            }
            setIcon(icon);
            final StringBuilder sb = new StringBuilder();
            if (title != null) {
                sb.append(title);
                if (details != null) {
                    // Builds StyledLabelBuilder markup of the form title {details:bold}. Details
                    // pass through StyledLabelUtil.escape before being wrapped, so their
                    // characters are kept apart from the markup syntax.
                    sb.append(" {");
                    sb.append(StyledLabelUtil.escape(details));
                    sb.append(":bold");
                    sb.append("}");
                }
            } else {
                // Red markup shown when the value matched none of the three entry types.
                sb.append("{unknown entry:f:(255,0,0)}");
            }
            // One renderer instance paints every cell, so style ranges left from the previous cell
            // are cleared before the new text is set.
            clearStyleRanges();
            StyledLabelBuilder.setStyledText(this, sb.toString());
        }
    }
}
