package com.welneria.framework.gui;

/**
 * A wrapping informational text in a panel, such as the explanation of an entry type.
 */
public class InfoArea extends MultiLineLabel {

  public InfoArea(String text) {
    super(text);
  }
}
