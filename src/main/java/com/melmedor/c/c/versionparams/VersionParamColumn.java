/*
 * Defines the two editable columns of the version parameters table: a Java version expression and
 * the VM parameters. Each column is described by a ColumnDefinition built once per constant.
 * VersionParamRow switches on these constants to read, write and validate cells. The VERSION
 * tooltip documents the expression syntax that JavaVersionMatcher checks.
 */
package com.melmedor.c.c.versionparams;

import com.welneria.framework.gui.GuiUtil;
import com.welneria.framework.gui.table.model.ColumnType;
import com.welneria.framework.gui.table.model.ColumnDefinition;

public enum VersionParamColumn implements ColumnType {
    /**
     * The tooltip is built as an HTML list of the accepted expression forms. The width here is 60,
     * against 200 for the parameters column.
     */
    VERSION(new ColumnDefinition().setTitle("Java Version Expression").setWidth(60).setType(String.class).setEditable(true).setToolTip("You can enter " +
            GuiUtil.htmlList("a single major Java version like <tt>1.8</tt> or <tt>12</tt>.",
                          "a range of major Java versions like <tt>11-13</tt> or <tt>1.7-17</tt>",
                          "a half-open range of major Java versions like <tt>-1.8</tt> (1.8 and lower) or <tt>9-</tt> (9 and higher)",
                          "a single Java version surrounded by quotes and with the optional wildcard characters <tt>*</tt> and <tt>?</tt> like <tt>\"1.8.0_202\"</tt> or <tt>\"1.8.0_1??\"</tt>",
                          "The wildcard <tt>*</tt> to match all other Java versions if none of the previous entries matches. If present, this should always be the last entry."
            ))),
    LINE(new ColumnDefinition().setTitle("VM Parameters").setWidth(200).setType(String.class).setEditable(true));

    private ColumnDefinition descriptor;

    VersionParamColumn(ColumnDefinition descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public ColumnDefinition getDefinition() {
        return descriptor;
    }

    @Override
    public String toString() {
        // Returns the column title, so a constant displays as its header text.
        return descriptor.getTitle();
    }
}
