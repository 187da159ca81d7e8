/*
 * A text field that, in each constructor, stores the given hint as a client property under
 * VariableButtonProvider.HINT_TEXT.
 */
package com.melmedor.editors;

import com.welneria.framework.gui.ExtendedTextField;

public class HintTextField extends ExtendedTextField
{
  /**
   * No column count is given, so the superclass no-arg constructor runs implicitly.
   */
  public HintTextField(String hint)
  {
    setHintText(hint);
  }

  public HintTextField(String hint, int columns) {
    super(columns);
    setHintText(hint);
  }

  private void setHintText(String hint) {
    putClientProperty(VariableButtonProvider.HINT_TEXT, hint);
  }
}
