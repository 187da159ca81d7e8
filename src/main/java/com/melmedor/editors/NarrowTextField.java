/*
 * A text field ten columns wide that selects its contents on focus and trims entered text.
 */
package com.melmedor.editors;

import com.welneria.framework.gui.SmartTextField;

public class NarrowTextField extends SmartTextField
{
  public NarrowTextField()
  {
    super(10);
    setSelectOnFocus(true);
    setTrimText(true);
  }
}
