package com.welneria.framework.gui;

import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * Menu item whose text lines up with the items that have an icon: without an icon it shows an empty
 * menu icon.
 */
public class ActionMenuItem extends JMenuItem {

	public ActionMenuItem(String text) {
		super(text);
	}

	@Override
	public void setIcon(Icon icon) {
		super.setIcon(icon != null ? icon : new EmptyMenuIcon());
	}
}
