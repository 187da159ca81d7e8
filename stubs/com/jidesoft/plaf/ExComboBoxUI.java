// Stand-in for the JIDE ExComboBox UI interface (a JIDE class that jide-oss lacks).
package com.jidesoft.plaf;

import com.jidesoft.combobox.PopupPanel;

public interface ExComboBoxUI {

  PopupPanel getPopupPanel();
}
