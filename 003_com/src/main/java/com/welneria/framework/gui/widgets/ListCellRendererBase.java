package com.welneria.framework.gui.widgets;

import javax.swing.DefaultListCellRenderer;

/**
 * Label renderer of the framework's lists; subclasses set the icon and text per value.
 */
public class ListCellRendererBase extends DefaultListCellRenderer implements ListCellRendererType {
}
