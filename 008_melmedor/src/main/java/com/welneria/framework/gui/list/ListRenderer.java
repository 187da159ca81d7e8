package com.welneria.framework.gui.list;

import javax.swing.ListCellRenderer;

/**
 * The renderer type that list editors create for their cells. It extends the raw
 * ListCellRenderer because JIDE's StyledListCellRenderer, the base of StyledListRenderer,
 * implements the raw type.
 */
@SuppressWarnings("rawtypes")
public interface ListRenderer extends ListCellRenderer {
}
