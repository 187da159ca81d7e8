package com.welneria.framework.gui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JLabel;

/**
 * Label with an icon and text that runs actions when clicked.
 */
public class IconTextLabel extends JLabel {

	/**
	 * A left click on the label runs the action, with the label as the event source; the label
	 * then shows a hand cursor.
	 */
	public void addClickAction(Action action) {
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && isEnabled()) {
					action.actionPerformed(new ActionEvent(IconTextLabel.this, ActionEvent.ACTION_PERFORMED, getText()));
				}
			}
		});
	}
}
