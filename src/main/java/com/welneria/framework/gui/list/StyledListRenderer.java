package com.welneria.framework.gui.list;

import com.jidesoft.list.StyledListCellRenderer;

/**
 * A list cell renderer drawn as a JIDE StyledLabel: subclasses override customizeStyledLabel and
 * set styled text with StyledLabelBuilder, mixing plain and bold or coloured parts in one cell.
 */
public class StyledListRenderer extends StyledListCellRenderer implements ListRenderer {
}
