package com.welneria.framework.select;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * The names listed in a {@link SelectionDialog}.
 */
public class SelectionModel extends AbstractListModel<String> {

  private List<String> names = new ArrayList<>();

  public SelectionModel() {
  }

  /**
   * Replaces the names, sorted alphabetically when sort is true, else in the order given.
   */
  public void setNames(Collection<String> names, boolean sort) {
    int oldSize = this.names.size();
    this.names = new ArrayList<>(names);
    if (sort) {
      Collections.sort(this.names);
    }
    if (oldSize > 0) {
      fireIntervalRemoved(this, 0, oldSize - 1);
    }
    if (!this.names.isEmpty()) {
      fireIntervalAdded(this, 0, this.names.size() - 1);
    }
  }

  @Override
  public int getSize() {
    return names.size();
  }

  @Override
  public String getElementAt(int index) {
    return names.get(index);
  }
}
