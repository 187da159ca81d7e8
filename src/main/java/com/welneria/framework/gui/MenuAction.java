/*
 * Action that stands for a whole JMenu: it takes the menu's text as its name, listens to the menu
 * items present at init, and copies icons and toolbar text from one chosen item. Used as a toolbar
 * toggle button, ToggleMenuModel turns selection into showing the menu's popup below the button
 * and keeps the button selected until the popup hides. Choosing an item copies that item's icons
 * and toolbar text onto this action, so the button reflects the last choice. Enabling or disabling
 * the action does the same to the menu.
 */
package com.welneria.framework.gui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class MenuAction extends MenuAwareAction {

	/**
	 * Shared by all instances and consumed by the next popup shown, which resets it to false.
	 */
	private static boolean alignPopupRight;

	private JMenu menu;

	public static synchronized void requestAlignRight() {
		alignPopupRight = true;
	}

	/**
	 * Starts disabled until a caller enables it; the index picks which popup item supplies the
	 * initial icons and toolbar text.
	 */
	public MenuAction(JMenu menu, int itemIndexForProperties) {
		init(menu, itemIndexForProperties);
		setEnabled(false);

	}

	/**
	 * For subclasses, which must call init before anything uses menu; setEnabled, for one,
	 * dereferences it.
	 */
	protected MenuAction() {
	}

	protected void init(JMenu menu, int itemIndexForProperties) {
		this.menu = menu;
		putValue(NAME, menu.getText());
		// Only items already in the popup get this action as listener; items added later are not
		// tracked.
		addListenersToItems();
		copyItemProperties(itemIndexForProperties);
	}

	@Override
	public JButton createButton(boolean showIcon, boolean showText) {
		// Only toggle buttons are supported, because the popup display lives in the toggle model.
		throw new UnsupportedOperationException();
	}

	@Override
	public JToggleButton createToggleButton(boolean showIcon, boolean showText) {
		JToggleButton button = super.createToggleButton(showIcon, showText);
		button.putClientProperty(MENU_ACTION_KEY, this);

		configureButton(button);

		button.setModel(new ToggleMenuModel(button));
		applyDisplayMode(button, showIcon);

		return button;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// A value from the chosen item's action replaces this action's only when non-null, so an
		// item without a large icon leaves the previous large icon in place.
		if (source instanceof JMenuItem && shouldCopyIcons()) {
			Action menuAction = ((JMenuItem) source).getAction();
			Object value = menuAction.getValue(Action.SMALL_ICON);
			if (value != null) {
				putValue(Action.SMALL_ICON, value);
			}
			value = menuAction.getValue("largeIcon");
			if (value != null) {
				putValue("largeIcon", value);
			}
			value = menuAction.getValue("toolbarText");
			if (value != null) {
				putValue("toolbarText", value);
			}
		}
	}

	/**
	 * Returns whether to copy icons and toolbar text from the menu item's action
	 * to this action, true by default. Can be overridden by subclasses if
	 * different behavior is desired.
	 */
	protected boolean shouldCopyIcons() {
		return true;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		menu.setEnabled(enabled);
	}

	public JMenu getMenu() {
		return menu;
	}

	/**
	 * Activates the item at index passed.
	 */
	public void activateItem(int index) {
		// The component at index must exist; it is only passed as the event source, so the item's
		// own action is not run, and a component that is not a JMenuItem copies nothing.
		this.actionPerformed(new ActionEvent(menu.getPopupMenu().getComponent(index), 0, null));
	}

	/**
	 * Adds the action to the menu and registers the created item with the action.
	 */
	protected JMenuItem addToMenu(MenuAwareAction item, JMenu menu) {
		JMenuItem menuItem = menu.add(item);
		item.registerMenuItem(menuItem);
		return menuItem;
	}

	private void addListenersToItems() {
		JPopupMenu popup = menu.getPopupMenu();
		int count = popup.getComponentCount();
		for (int i = 0; i < count; i++) {
			Component c = popup.getComponent(i);
			if (c instanceof JMenuItem) {
				((JMenuItem) c).addActionListener(this);
			}
		}
	}

	/**
	 * Unlike actionPerformed this copies null values as well; an empty popup leaves the action
	 * unchanged, and the component at index is assumed to be a JMenuItem.
	 */
	private void copyItemProperties(int index) {
		if (shouldCopyIcons()) {
			JPopupMenu popup = menu.getPopupMenu();
			int count = popup.getComponentCount();
			if (count == 0) {
				return;
			}
			JMenuItem defaultItem = (JMenuItem) popup.getComponent(index);
			Action menuAction = defaultItem.getAction();
			putValue(Action.SMALL_ICON, menuAction.getValue(Action.SMALL_ICON));
			putValue("largeIcon", menuAction.getValue("largeIcon"));
			putValue("toolbarText", menuAction.getValue("toolbarText"));

		}
	}


	/**
	 * Deselection is deferred while the popup is visible, keeping the button selected during
	 * display; the popup listener sets hiding so its own deselect and rollover calls pass the
	 * guards, then applies the last requested rollover.
	 */
	private class ToggleMenuModel extends JToggleButton.ToggleButtonModel {
		private JToggleButton button;
		private boolean hiding = false;
		private boolean pendingRollover = false;

		private ToggleMenuModel(JToggleButton button) {
			this.button = button;

			// popup listener syncs button state when menu is hiding
			menu.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
				@Override
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					hiding = true;
					if (isSelected()) {
						setSelected(false);
					}
					if (isRollover()) {
						setRollover(pendingRollover);
					}
					hiding = false;
				}

				@Override
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				}

				@Override
				public void popupMenuCanceled(PopupMenuEvent e) {
				}
			});
		}

		@Override
		public void setSelected(boolean selected) {
			if (selected) {
				// selected triggers menu display

				super.setSelected(true);

				// display menu
				Rectangle r = button.getBounds();
				int xPos = r.x;
				JPopupMenu popup = menu.getPopupMenu();
				if (alignPopupRight) {
					// Aligns the popup's right edge with the button's: a button at x 100 and width
					// 40 with a popup 120 wide gives x 20.
					xPos = r.x + r.width - popup.getPreferredSize().width;
					alignPopupRight = false;
				}
				popup.show(button.getParent(), xPos, r.y + r.height);
			} else {
				// deselected is delayed until menu is hidden
				if (hiding || !menu.getPopupMenu().isVisible()) {
					super.setSelected(false);
				}
			}
		}

		@Override
		public void setRollover(boolean rollover) {
			pendingRollover = rollover;
			// disable rollover reset until menu is hidden
			if (hiding || rollover || !menu.getPopupMenu().isVisible()) {
				super.setRollover(rollover);
			}
		}
	}

	protected class MenuItemWrapper extends ActionMenuItem {
		/**
		 * Menu item that follows this action's enabled state through a property listener and takes
		 * this action's small icon as of construction and its class name as component name.
		 */
		public MenuItemWrapper(String text) {
			super(text);
			setIcon((Icon) MenuAction.this.getValue(Action.SMALL_ICON));
			setName(MenuAction.this.getClass().getName());
			MenuAction.this.addPropertyChangeListener(evt -> {
				if (evt.getPropertyName().equals("enabled")) {
					setEnabled((Boolean) evt.getNewValue());
				}
			});
			setEnabled(MenuAction.this.isEnabled());
		}
	}
}
