/*
 * Panel holding one horizontally centered label that fills its center, painted with the shared
 * panel background color.
 */
package com.welneria.framework.gui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LabeledPanel extends JPanel {
	public LabeledPanel(String text) {
		setLayout(new BorderLayout());
		JLabel label = new JLabel(text);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		add(label, BorderLayout.CENTER);
		setBackground(DesktopGraphicsUtils.getPanelBackground());
	}
}
