// Stand-in for the JIDE delegate of an auto-filter header (a JIDE class that jide-oss lacks): a plain
// JTableHeader has none of that header's extras, so it paints the header cells as its base does.
package com.jidesoft.plaf.basic;

import javax.swing.CellRendererPane;
import javax.swing.table.JTableHeader;

public class BasicAutoFilterTableHeaderUIDelegate extends BasicEditableTableHeaderUIDelegate {

  public BasicAutoFilterTableHeaderUIDelegate(JTableHeader header, CellRendererPane rendererPane) {
    super(header, rendererPane);
  }
}
