package com.welneria.framework.gui;

import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;

/**
 * Action that makes its own toolbar buttons and knows the menu items made for it. A toolbar button
 * shows the action's "largeIcon" (else its small icon) and its "toolbarText" (else its name), and
 * follows changes of these values.
 */
public abstract class MenuAwareAction extends AbstractAction {

	/**
	 * Client property of the buttons and menu items made for an action: the action.
	 */
	public static final String MENU_ACTION_KEY = "menuAwareAction";

	private static final String SHOW_ICON_KEY = "menuAwareAction.showIcon";
	private static final String SHOW_TEXT_KEY = "menuAwareAction.showText";
	private static final String LISTENER_KEY = "menuAwareAction.listener";

	public JButton createButton(boolean showIcon, boolean showText) {
		JButton button = new JButton(this);
		button.putClientProperty(SHOW_TEXT_KEY, showText);
		configureButton(button);
		applyDisplayMode(button, showIcon);
		return button;
	}

	public JToggleButton createToggleButton(boolean showIcon, boolean showText) {
		JToggleButton button = new JToggleButton(this);
		button.putClientProperty(SHOW_TEXT_KEY, showText);
		configureButton(button);
		applyDisplayMode(button, showIcon);
		return button;
	}

	/**
	 * Gives the button the toolbar style and keeps its icon and text in step with this action; a
	 * button configured before is left as it is.
	 */
	protected void configureButton(AbstractButton button) {
		if (button.getClientProperty(LISTENER_KEY) != null) {
			return;
		}
		ButtonStyler.applyStyle(button);
		button.setToolTipText((String) getValue(Action.NAME));
		PropertyChangeListener listener = evt -> updateButton(button);
		button.putClientProperty(LISTENER_KEY, listener);
		addPropertyChangeListener(listener);
	}

	/**
	 * Shows or hides the icon of a button made for this action.
	 */
	protected void applyDisplayMode(AbstractButton button, boolean showIcon) {
		button.putClientProperty(SHOW_ICON_KEY, showIcon);
		updateButton(button);
	}

	/**
	 * Call with each menu item made for this action.
	 */
	public void registerMenuItem(JMenuItem menuItem) {
		menuItem.putClientProperty(MENU_ACTION_KEY, this);
	}

	private void updateButton(AbstractButton button) {
		boolean showIcon = !Boolean.FALSE.equals(button.getClientProperty(SHOW_ICON_KEY));
		boolean showText = !Boolean.FALSE.equals(button.getClientProperty(SHOW_TEXT_KEY));
		Icon icon = (Icon) getValue("largeIcon");
		button.setIcon(showIcon ? (icon != null ? icon : (Icon) getValue(Action.SMALL_ICON)) : null);
		Object text = getValue("toolbarText");
		button.setText(showText ? (String) (text != null ? text : getValue(Action.NAME)) : null);
	}
}
