package com.welneria.framework.gui.widgets;

import javax.swing.ListCellRenderer;

/**
 * The renderer type of the framework's lists.
 */
public interface ListCellRendererType extends ListCellRenderer<Object> {
}
