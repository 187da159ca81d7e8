/*
 * Switches the owning dialog's detail card to the newly selected entry type whenever a type radio
 * button fires.
 */
package com.melmedor.config.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EntryTypeListener implements ActionListener {
  final EntryTypePanel owner;

  EntryTypeListener(EntryTypePanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) {
    owner.showSelectedPanel();
  }
}
