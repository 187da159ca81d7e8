// Stand-in for the JIDE extended combo box (a JIDE class that jide-oss lacks): a JComboBox whose
// UI is registered under "ExComboBoxUI", with an optional popup panel and button of its own.
package com.jidesoft.combobox;

import javax.swing.AbstractButton;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;

public class ExComboBox extends JComboBox {

  public static final int DOWN_KEY_SELECTS_NEXT = 0;
  public static final int DOWN_KEY_SHOWS_POPUP = 1;

  // The UI is installed by JComboBox's constructor, before fields are initialized: the defaults are
  // the fields' zero values
  private boolean buttonHidden;
  private int downKeyBehavior;

  public ExComboBox() {
  }

  public ExComboBox(ComboBoxModel model) {
    super(model);
  }

  /**
   * "ExComboBoxUI" where the look and feel defines that UI, else the plain combo box UI.
   */
  @Override
  public String getUIClassID() {
    return UIManager.get("ExComboBoxUI") != null ? "ExComboBoxUI" : super.getUIClassID();
  }

  public boolean isButtonVisible() {
    return !buttonHidden;
  }

  public void setButtonVisible(boolean buttonVisible) {
    boolean old = isButtonVisible();
    buttonHidden = !buttonVisible;
    firePropertyChange("buttonVisible", old, buttonVisible);
  }

  public int getDownKeyBehavior() {
    return downKeyBehavior;
  }

  public void setDownKeyBehavior(int downKeyBehavior) {
    this.downKeyBehavior = downKeyBehavior;
  }

  /**
   * The button that opens the popup; null lets the look and feel make its arrow button.
   */
  public AbstractButton createButtonComponent() {
    return null;
  }

  /**
   * The panel shown in the popup; null shows the list of items.
   */
  public PopupPanel createPopupComponent() {
    return null;
  }

  // UI defaults keys of class names that replace the popup, renderer and editor
  public String getUIComboBoxPopupClassID() {
    return "ExComboBox.popupClass";
  }

  public String getUIComboBoxRendererClassID() {
    return "ExComboBox.rendererClass";
  }

  public String getUIComboBoxEditorClassID() {
    return "ExComboBox.editorClass";
  }
}
