package com.welneria.framework.util;

/**
 * A value that carries a description for display, for example below its option in an
 * OptionChooser.
 */
public interface HasDescription {

  /**
   * HTML text, or null for no description.
   */
  String getDescription();
}
