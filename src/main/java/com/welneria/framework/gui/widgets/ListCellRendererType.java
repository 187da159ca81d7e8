package com.welneria.framework.gui.widgets;

import javax.swing.ListCellRenderer;

/**
 * The renderer type of the framework's lists. It is the raw ListCellRenderer because JIDE's
 * styled renderers implement the raw type.
 */
@SuppressWarnings("rawtypes")
public interface ListCellRendererType extends ListCellRenderer {
}
