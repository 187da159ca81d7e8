// Stand-in for the JIDE grid cell editor factory (a JIDE class that jide-oss lacks).
package com.jidesoft.grid;

import javax.swing.CellEditor;

public interface CellEditorFactory {

  CellEditor create();
}
