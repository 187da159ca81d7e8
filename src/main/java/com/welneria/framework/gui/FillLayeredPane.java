package com.welneria.framework.gui;

import java.awt.Component;

import javax.swing.JLayeredPane;

/**
 * Layered pane whose layout stretches every child, in every layer, to the pane's full size.
 */
public class FillLayeredPane extends JLayeredPane {

	@Override
	public void doLayout() {
		// size every child component to fill the whole pane
		Component[] comps = getComponents();
		int count = getComponentCount();
		for (int i = 0; i < count; i++) {
			comps[i].setBounds(0, 0, getWidth(), getHeight());
		}
	}

}
