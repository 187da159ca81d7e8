package com.welneria.framework.gui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JLabel;

/**
 * An underlined blue text that runs its action when clicked; the action command is the text.
 */
public class LinkLabel extends JLabel {

  public LinkLabel(String text, Action action) {
    super("<html><u>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</u>");
    setForeground(new java.awt.Color(0, 0, 204));
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (isEnabled()) {
          action.actionPerformed(new ActionEvent(LinkLabel.this, ActionEvent.ACTION_PERFORMED, text));
        }
      }
    });
  }
}
