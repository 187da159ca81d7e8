package com.welneria.framework.gui;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Helpers for the framework's components.
 */
public class GuiUtil {

	public static Icon loadIcon(String fileName) {
		return IconLoader.loadIcon(fileName);
	}

	/**
	 * Gives a small button beside a list or field the toolbar look.
	 */
	public static void configureButton(JButton button) {
		ButtonStyler.applyStyle(button);
	}
}
