package com.welneria.framework.gui;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Gives a button the compact look of a toolbar button.
 */
public class ButtonStyler {

	/**
	 * Small margins, rollover highlight and no focus: the button does not take the focus from the
	 * component it acts on.
	 */
	public static void applyStyle(JComponent component) {
		component.setFocusable(false);
		if (component instanceof AbstractButton) {
			AbstractButton button = (AbstractButton) component;
			button.setMargin(new Insets(2, 2, 2, 2));
			button.setRolloverEnabled(true);
		}
	}
}
