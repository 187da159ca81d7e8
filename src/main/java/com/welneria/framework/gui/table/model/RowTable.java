/*
 * Keeps a list of row objects behind a table model whose column count, titles, types, editability
 * and widths come from getColumns, and reads and writes each cell through the row's own accessors.
 * The inner JTable subclass intercepts the end of every cell edit to run the row's validation.
 * When the value is refused it shows a warning and either reverts or keeps the editor open, and
 * when a cancelled edit leaves a freshly added row with all cells empty, it removes that row. The
 * Add, Remove, Up and Down buttons change the list, committing or cancelling a pending edit first.
 * They report through modified, which updates the button states and fires the "rows" property
 * unless the adjusting flag set by addRow is still on.
 */
package com.welneria.framework.gui.table.model;

import com.jidesoft.validation.ValidationResult;
import com.welneria.framework.ApplicationProvider;
import com.welneria.framework.FrameworkSetup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import net.miginfocom.swing.MigLayout;

/**
 * An editable table of rows, one {@link RowModel} each, with buttons to add, remove and reorder
 * rows. Typed values are validated by the row before they are written; an invalid value shows
 * the row's message.
 *
 * @param <R> the row type
 */
public abstract class RowTable<R extends RowModel<?>> extends JPanel {

  /**
   * How the editing of a row started by {@link #startEditing} ends: with ALL_EMPTY, cancelling the
   * edit while every cell of the row is still empty removes the row (a new row the user gave up).
   */
  public enum EditMode {
    NORMAL,
    ALL_EMPTY
  }

  private final Window owner;
  private final List<R> rows = new ArrayList<>();
  private final RowTableModel model = new RowTableModel();
  private final Table table = new Table();
  private final JButton addButton = new JButton("Add");
  private final JButton removeButton = new JButton("Remove");
  private final JButton upButton = new JButton("Up");
  private final JButton downButton = new JButton("Down");
  private boolean adjusting;
  /**
   * The row that a cancelled edit removes if it is still empty. It is set by startEditing in
   * ALL_EMPTY mode and cleared when an edit is accepted or cancelled.
   */
  private R newRow;

  protected RowTable(Window owner) {
    super(new BorderLayout(5, 0));
    this.owner = owner;
    table.setModel(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Typing into a cell moves the keyboard focus into the editor it opens.
    table.setSurrendersFocusOnKeystroke(true);
    table.getSelectionModel().addListSelectionListener(e -> {
      if (!adjusting) {
        updateButtons();
      }
    });
    // getColumns and getItemName are called from this constructor, before any subclass constructor
    // body runs. setModel has already created one table column per model column, so view column i
    // matches getColumns()[i] here.
    ColumnType[] columns = getColumns();
    for (int i = 0; i < columns.length; i++) {
      TableColumn column = table.getColumnModel().getColumn(i);
      column.setPreferredWidth(columns[i].getDefinition().getWidth());
    }
    addButton.setToolTipText("Add " + getItemName(false));
    removeButton.setToolTipText("Remove " + getItemName(false));
    // A refused pending value keeps its editor open and stops the add.
    addButton.addActionListener(e -> {
      if (commitEdits()) {
        addEntry();
      }
    });
    removeButton.addActionListener(e -> removeSelected());
    upButton.addActionListener(e -> moveSelected(-1));
    downButton.addActionListener(e -> moveSelected(1));
    // With a single fill column and "wrap", each button sits on its own line and all buttons take
    // the same width.
    JPanel buttons = new JPanel(new MigLayout("insets 0, wrap", "[fill]"));
    buttons.add(addButton);
    buttons.add(removeButton);
    buttons.add(upButton);
    buttons.add(downButton);
    add(new JScrollPane(table), BorderLayout.CENTER);
    add(buttons, BorderLayout.EAST);
    updateButtons();
  }

  public abstract ColumnType[] getColumns();

  protected abstract String getItemName(boolean plural);

  /**
   * Run by the Add button after pending edits were committed.
   */
  protected abstract void addEntry();

  /**
   * The editor of a column; the default is the column definition's editor, and null leaves the
   * table's default editor for the column type.
   */
  protected TableCellEditor getCellEditor(ColumnDefinition column) {
    return column.getEditor();
  }

  public List<R> getRows() {
    // The returned list is a read-only view, so it follows later changes to the rows.
    return Collections.unmodifiableList(rows);
  }

  public void setRows(List<R> newRows) {
    // A running edit is cancelled first so that its value is not written into whichever new row
    // now sits at that index.
    cancelEdits();
    rows.clear();
    rows.addAll(newRows);
    // No "rows" property change is fired here; only modified fires it.
    model.fireTableDataChanged();
    updateButtons();
  }

  /**
   * Appends the row and starts adjusting: selection changes do not update the buttons and
   * {@link #modified()} reports nothing until {@link #setAdjusting(boolean) setAdjusting(false)}.
   */
  public void addRow(R row) {
    adjusting = true;
    rows.add(row);
    // The new row is always the last one, at index size - 1.
    model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
  }

  public void selectRow(R row) {
    int index = rows.indexOf(row);
    // A row that is not in the list, found through equals, is ignored.
    if (index >= 0) {
      table.getSelectionModel().setSelectionInterval(index, index);
      table.scrollRectToVisible(table.getCellRect(index, 0, true));
    }
  }

  /**
   * Opens the editor of the cell, giving it the focus when requested.
   */
  public void startEditing(R row, int column, boolean requestFocus, EditMode mode) {
    int index = rows.indexOf(row);
    // The column is a view index, as editCellAt expects. editCellAt returns false for a column
    // that is not editable, and then nothing changes.
    if (index < 0 || !table.editCellAt(index, column)) {
      return;
    }
    newRow = mode == EditMode.ALL_EMPTY ? row : null;
    Component editor = table.getEditorComponent();
    if (requestFocus && editor != null) {
      editor.requestFocusInWindow();
    }
  }

  public void setAdjusting(boolean adjusting) {
    this.adjusting = adjusting;
  }

  /**
   * Reports a change of the rows: updates the buttons and fires the property "rows".
   */
  public void modified() {
    if (!adjusting) {
      updateButtons();
      // With a null old value the property change is always delivered, even when the list is
      // unchanged.
      firePropertyChange("rows", null, getRows());
    }
  }

  /**
   * Ends a pending cell edit; false when the typed value was refused and the editor stays open.
   */
  public boolean commitEdits() {
    if (table.isEditing()) {
      // stopCellEditing goes through Table.editingStopped, which leaves the editor open when
      // validation refuses the value, so isEditing then still returns true.
      table.getCellEditor().stopCellEditing();
    }
    return !table.isEditing();
  }

  public void cancelEdits() {
    if (table.isEditing()) {
      table.getCellEditor().cancelCellEditing();
    }
  }

  private void removeSelected() {
    int index = table.getSelectedRow();
    if (index < 0) {
      return;
    }
    cancelEdits();
    rows.remove(index);
    model.fireTableRowsDeleted(index, index);
    if (!rows.isEmpty()) {
      // For example, removing index 2 of 3 rows selects min(2, 1) = 1, the new last row, while
      // removing index 0 selects the row that moved up into index 0.
      int next = Math.min(index, rows.size() - 1);
      table.getSelectionModel().setSelectionInterval(next, next);
    }
    modified();
  }

  private void moveSelected(int offset) {
    int index = table.getSelectedRow();
    int target = index + offset;
    // Moving Up at index 0 gives target -1 and returns. Edits are committed only once the move is
    // possible, and a refused value cancels the move.
    if (index < 0 || target < 0 || target >= rows.size() || !commitEdits()) {
      return;
    }
    Collections.swap(rows, index, target);
    // Swapping rows 3 and 2 repaints rows 2 through 3.
    model.fireTableRowsUpdated(Math.min(index, target), Math.max(index, target));
    table.getSelectionModel().setSelectionInterval(target, target);
    modified();
  }

  private void updateButtons() {
    int index = table.getSelectedRow();
    removeButton.setEnabled(index >= 0);
    upButton.setEnabled(index > 0);
    // With 3 rows, Down is enabled only for indices 0 and 1, and Up only for indices 1 and 2.
    downButton.setEnabled(index >= 0 && index < rows.size() - 1);
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private static Object valueOf(RowModel row, ColumnType column) {
    // Class.cast throws ClassCastException when the column is not of the row's own column type.
    return row.getCellValue((ColumnType) row.getColumnType().cast(column));
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private static void setValue(RowModel row, ColumnType column, Object value) {
    row.setCellValue(value, (ColumnType) row.getColumnType().cast(column));
  }

  @SuppressWarnings({"rawtypes", "unchecked"})
  private ValidationResult validateCell(RowModel row, ColumnType column, Object oldValue, Object newValue) {
    return row.validateCell(oldValue, newValue, (ColumnType) row.getColumnType().cast(column), this);
  }

  private boolean isEmpty(R row) {
    for (ColumnType column : getColumns()) {
      Object value = valueOf(row, column);
      // A null value or text that is blank after trimming counts as empty, so "  " is empty but 0
      // is not.
      if (value != null && !value.toString().trim().isEmpty()) {
        return false;
      }
    }
    return true;
  }

  private void showMessage(String message) {
    // Without a framework provider the warning falls back to a plain JOptionPane dialog over the
    // owner window.
    ApplicationProvider provider = FrameworkSetup.getProvider();
    if (provider != null) {
      provider.showMessage(owner, message, null, JOptionPane.WARNING_MESSAGE);
    } else {
      JOptionPane.showMessageDialog(owner, message, null, JOptionPane.WARNING_MESSAGE);
    }
  }

  private class RowTableModel extends AbstractTableModel {

    @Override
    public int getRowCount() {
      return rows.size();
    }

    @Override
    public int getColumnCount() {
      // getColumns is called on every model query, so model column i always stands for
      // getColumns()[i].
      return getColumns().length;
    }

    @Override
    public String getColumnName(int column) {
      return getColumns()[column].getDefinition().getTitle();
    }

    @Override
    public Class<?> getColumnClass(int column) {
      return getColumns()[column].getDefinition().getType();
    }

    @Override
    public boolean isCellEditable(int row, int column) {
      // Editability is decided per column and holds for every row.
      return getColumns()[column].getDefinition().isEditable();
    }

    @Override
    public Object getValueAt(int row, int column) {
      return valueOf(rows.get(row), getColumns()[column]);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
      setValue(rows.get(row), getColumns()[column], value);
      fireTableCellUpdated(row, column);
      // This runs from super.editingStopped only after validation accepted the value.
      modified();
    }
  }

  private class Table extends JTable {

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
      // The view column is converted to the model column so that reordered columns keep their own
      // editors. A null editor falls back to the default editor for the column class.
      TableCellEditor editor = RowTable.this.getCellEditor(getColumns()[convertColumnIndexToModel(column)].getDefinition());
      return editor != null ? editor : super.getCellEditor(row, column);
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
      return new JTableHeader(columnModel) {
        @Override
        public String getToolTipText(MouseEvent event) {
          int column = columnAtPoint(event.getPoint());
          String toolTip = column < 0 ? null
              : getColumns()[convertColumnIndexToModel(column)].getDefinition().getToolTip();
          // A tool tip "Count" becomes "<html>Count", a tip already starting with "<html>" is kept
          // as it is, and a column without a tip shows none.
          return toolTip == null || toolTip.startsWith("<html>") ? toolTip : "<html>" + toolTip;
        }
      };
    }

    /**
     * Validates the typed value before it is written.
     */
    @Override
    public void editingStopped(ChangeEvent e) {
      TableCellEditor editor = getCellEditor();
      int row = getEditingRow();
      // The editing column is converted to a model index before it picks the column type.
      int column = convertColumnIndexToModel(getEditingColumn());
      if (editor != null && row >= 0) {
        ColumnType columnType = getColumns()[column];
        Object newValue = editor.getCellEditorValue();
        // The old value handed to validation is the row's current value of that cell.
        ValidationResult result = validateCell(rows.get(row), columnType, valueOf(rows.get(row), columnType), newValue);
        if (result != null && !result.isValid()) {
          showMessage(result.getMessage());
          // REVERT goes through editingCanceled, which also removes an empty new row. Otherwise
          // the editor keeps its typed value and gets the focus back.
          if (result.getFailBehavior() == ValidationResult.FAIL_BEHAVIOR_REVERT) {
            editingCanceled(e);
          } else if (getEditorComponent() != null) {
            getEditorComponent().requestFocusInWindow();
          }
          return;
        }
      }
      // Once a value is accepted, a later cancel no longer removes this row.
      newRow = null;
      super.editingStopped(e);
    }

    @Override
    public void editingCanceled(ChangeEvent e) {
      // The row is read first because getEditingRow returns -1 once super.editingCanceled has
      // removed the editor.
      int row = getEditingRow();
      super.editingCanceled(e);
      // The identity check makes sure the row at that index is still the new row before the empty
      // row is removed.
      if (newRow != null && row >= 0 && row < rows.size() && rows.get(row) == newRow && isEmpty(newRow)) {
        rows.remove(row);
        model.fireTableRowsDeleted(row, row);
        modified();
      }
      newRow = null;
    }
  }
}
