package com.welneria.framework.gui;

/**
 * The wrapping description below the fields of an editor panel.
 */
public class DescriptionArea extends MultiLineLabel {

  public DescriptionArea(String text) {
    super(text);
  }
}
