package com.melmedor.config.panels;

/**
 * Describes an entry type together with its data class
 * and the panel class that edits instances of the type.
 */
public interface EntryType {

  /**
   * Also used as the card name in the detail layout.
   */
  String name();

  Class getDataClass();

  Class getPanelClass();
}
