/*
 * Forwards the browse button's clicks to the owning BrowsePathPanel's browse(), which subclasses
 * implement with a file chooser.
 */
package com.melmedor.config.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseButtonListener implements ActionListener {
  final BrowsePathPanel owner;

  BrowseButtonListener(BrowsePathPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.browse();
  }
}
