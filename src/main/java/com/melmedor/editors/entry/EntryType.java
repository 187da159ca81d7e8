package com.melmedor.editors.entry;

/**
 * One kind of entry that an EntryTypeDialog offers: its key names the type's radio button and
 * detail card, its label is toString().
 */
public interface EntryType {

  String getKey();

  /**
   * The ConfigDetailPanel subclass that edits entries of this type.
   */
  Class<?> getPanelClass();

  /**
   * The exact class of the entries of this type.
   */
  Class<?> getConfigClass();
}
