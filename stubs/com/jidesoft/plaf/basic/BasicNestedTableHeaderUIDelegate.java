// Stand-in for the JIDE delegate of a nested header (a JIDE class that jide-oss lacks): a plain
// JTableHeader has none of that header's extras, so it paints the header cells as its base does.
package com.jidesoft.plaf.basic;

import javax.swing.CellRendererPane;
import javax.swing.table.JTableHeader;

public class BasicNestedTableHeaderUIDelegate extends BasicAutoFilterTableHeaderUIDelegate {

  public BasicNestedTableHeaderUIDelegate(JTableHeader header, CellRendererPane rendererPane) {
    super(header, rendererPane);
  }
}
