/*
 * Draws each search-sequence entry in a list as an icon plus styled text. The entry's class picks
 * the icon and the label. Directories and environment variables also show a value in bold. Any
 * other object gets the placeholder icon and red "unknown entry" text. The text is written in the
 * styled-label markup, where braces enclose a styled run.
 */
package com.melmedor.c.searchsequence;

import com.welneria.framework.gui.StyledLabelUtil;
import com.welneria.framework.gui.list.StyledListRenderer;
import com.melmedor.MelmeDorApplication;
import com.melmedor.GuiHelper;
import com.melmedor.config.jre.SearchSequenceEntry;

import com.jidesoft.swing.StyledLabelBuilder;

import javax.swing.Icon;
import javax.swing.JList;

/**
 * Renderer for the search sequence config entries.
 */
public class SearchSequenceRenderer
    extends StyledListRenderer
{
    protected void customizeStyledLabel(JList list, Object obj, int index, boolean isSelected, boolean hasFocus)
    {
        // Opaque only while selected, so the selection background is painted and unselected rows
        // let the list show through.
        setOpaque(isSelected);
        StringBuilder sb = new StringBuilder();
        Icon icon = GuiHelper.placeholderIcon;
        String text = null, value = null;

        if (obj instanceof SearchSequenceEntry.Registry)
        {
            icon = SearchSequencePanel.REGISTRY_ICON;
            text = "Search Windows registry";
            if (MelmeDorApplication.getInstance().searchesStandardLocations())
                text += " and standard locations";
        }
        else if (obj instanceof SearchSequenceEntry.Directory)
        {
            icon = SearchSequencePanel.DIRECTORY_ICON;
            value = ((SearchSequenceEntry.Directory)obj).getPath(false);
            text = "Directory";
        }
        else if (obj instanceof SearchSequenceEntry.EnvironmentVariable)
        {
            icon = SearchSequencePanel.ENVVAR_ICON;
            value = ((SearchSequenceEntry.EnvironmentVariable)obj).getVariableName(false);
            text = "Environment variable";
        }

        setIcon(icon);
        if (text != null)
        {
            sb.append(text);
            if (value != null)
            {
                sb.append(" {");
                // Escaping keeps braces or other markup characters in a path or variable name from
                // being read as styles; a plain path such as /opt/jre gives "Directory
                // {/opt/jre:bold}".
                sb.append(StyledLabelUtil.escape(value));
                sb.append(":bold");
                sb.append("}");
            }
        }
        else
            sb.append("{unknown entry:f:(255,0,0)}");

        // The renderer instance is reused for every row, so the previous row's style ranges are
        // cleared before the new text is applied.
        clearStyleRanges();
        StyledLabelBuilder.setStyledText(this, sb.toString());
    }
}
