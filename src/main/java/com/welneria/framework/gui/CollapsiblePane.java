package com.welneria.framework.gui;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel whose content can be shown or hidden; its window then takes the height the content needs.
 */
public class CollapsiblePane extends JPanel {

	public CollapsiblePane(JComponent content) {
		super(new BorderLayout());
		add(content, BorderLayout.CENTER);
	}

	/**
	 * Lays the pane out again after its content was shown or hidden, and fits its window's height.
	 */
	public void updateLayout() {
		revalidate();
		Window window = SwingUtilities.getWindowAncestor(this);
		if (window != null) {
			window.setSize(window.getWidth(), window.getPreferredSize().height);
			window.validate();
		}
		repaint();
	}
}
