package com.welneria.framework.gui.widgets;

import com.welneria.framework.gui.render.LabelListRenderer;

/**
 * Label renderer of the framework's lists; subclasses set the icon and text per value.
 */
public class ListCellRendererBase extends LabelListRenderer {
}
