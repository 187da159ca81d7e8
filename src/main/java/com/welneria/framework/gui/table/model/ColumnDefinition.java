package com.welneria.framework.gui.table.model;

import javax.swing.table.TableCellEditor;

/**
 * Title, width, value type, editor and tool tip of a {@link RowTable} column, set with chained
 * calls.
 */
public class ColumnDefinition {

  private String title = "";
  private int width = 75;
  private Class<?> type = Object.class;
  private TableCellEditor editor;
  private boolean editable;
  private String toolTip;

  public ColumnDefinition setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getTitle() {
    return title;
  }

  /**
   * The preferred width in pixels; the table distributes extra space in proportion.
   */
  public ColumnDefinition setWidth(int width) {
    this.width = width;
    return this;
  }

  public int getWidth() {
    return width;
  }

  public ColumnDefinition setType(Class<?> type) {
    this.type = type;
    return this;
  }

  public Class<?> getType() {
    return type;
  }

  /**
   * The cell editor of the column; null uses the table's default editor for the type.
   */
  public ColumnDefinition setEditor(TableCellEditor editor) {
    this.editor = editor;
    return this;
  }

  public TableCellEditor getEditor() {
    return editor;
  }

  public ColumnDefinition setEditable(boolean editable) {
    this.editable = editable;
    return this;
  }

  public boolean isEditable() {
    return editable;
  }

  /**
   * The tool tip of the column header, as HTML; the leading &lt;html&gt; is optional.
   */
  public ColumnDefinition setToolTip(String toolTip) {
    this.toolTip = toolTip;
    return this;
  }

  public String getToolTip() {
    return toolTip;
  }
}
