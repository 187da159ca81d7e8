package com.welneria.framework.gui.laf;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.plaf.UIResource;

/**
 * Check icon of radio button menu items: a round dot in the item's text color when the item is
 * selected.
 */
public class RadioButtonMenuItemIcon implements Icon, UIResource {

	private static final int SIZE = 16;
	private static final int DOT = 6;

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (c instanceof AbstractButton && ((AbstractButton) c).isSelected()) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(c.getForeground());
			g2.fillOval(x + (SIZE - DOT) / 2, y + (SIZE - DOT) / 2, DOT, DOT);
			g2.dispose();
		}
	}

	@Override
	public int getIconWidth() {
		return SIZE;
	}

	@Override
	public int getIconHeight() {
		return SIZE;
	}
}
