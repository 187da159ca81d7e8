// Stand-in for the JIDE basic table header delegate (a JIDE class that jide-oss lacks): paints
// each column's header cell with its renderer.
package com.jidesoft.plaf.basic;

import com.jidesoft.plaf.TableHeaderUIDelegate;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class BasicTableHeaderUIDelegate implements TableHeaderUIDelegate {

  protected final JTableHeader header;
  protected final CellRendererPane rendererPane;

  public BasicTableHeaderUIDelegate(JTableHeader header, CellRendererPane rendererPane) {
    this.header = header;
    this.rendererPane = rendererPane;
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    JTable table = header.getTable();
    Rectangle clip = g.getClipBounds();
    for (int i = 0; i < header.getColumnModel().getColumnCount(); i++) {
      Rectangle rect = header.getHeaderRect(i);
      if (clip == null || rect.intersects(clip)) {
        TableColumn column = header.getColumnModel().getColumn(i);
        TableCellRenderer renderer = column.getHeaderRenderer() != null ? column.getHeaderRenderer() : header.getDefaultRenderer();
        Component component = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, i);
        rendererPane.paintComponent(g, component, header, rect.x, rect.y, rect.width, rect.height, true);
      }
    }
    rendererPane.removeAll();
  }
}
