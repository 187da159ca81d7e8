package com.welneria.framework.gui.list;

import com.welneria.framework.gui.widgets.ListCellRendererType;

/**
 * The renderer type that list editors create for their cells: one of the framework's list
 * renderers, so that every list editor can return it.
 */
public interface ListRenderer extends ListCellRendererType {
}
