/*
 * Button that shows a popup menu below itself when pressed. The menu comes from the constructor
 * or, when that is null, from createPopupMenu, which is called at most once and returns null
 * unless overridden. PopupButtonModel keeps the button pressed while the menu is visible and
 * releases it when the menu hides, restoring the last requested rollover. Icon-only buttons are
 * made square and styled.
 */
package com.welneria.framework.gui;

import com.install4j.api.Util;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PopupButton extends JButton {

	public static final Icon ARROW_ICON = IconLoader.loadIcon("menu_12.png");

	private JPopupMenu popupMenu;
	private boolean menuInitialized = false;

	public PopupButton(String text, JPopupMenu popupMenu) {
		super(text);
		this.popupMenu = popupMenu;
		// Called from the constructor, before subclass fields are set; when false the plain button
		// model stays and pressing shows no menu.
		if (isPopupAllowed()) {
			initButton();
		}
	}

	public PopupButton(String text, Icon icon, JPopupMenu popupMenu) {
		super(text, icon);
		this.popupMenu = popupMenu;
		if (isPopupAllowed()) {
			initButton();
		}
	}

	public PopupButton(Icon icon, JPopupMenu popupMenu) {
		super(icon);
		this.popupMenu = popupMenu;
		if (isPopupAllowed()) {
			initButton();
		}
	}

	protected boolean isPopupAllowed() {
		return true;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Only a menu already held is updated; a menu created lazily later is not changed here.
		if (popupMenu != null) {
			popupMenu.setEnabled(enabled);
		}
	}

	public JPopupMenu getPopupMenu() {
		return resolvePopupMenu();
	}

	protected void initButton() {
		setModel(new PopupButtonModel());

		// change button type on Mac based on whether button is icon or text
		boolean empty = (getText() == null || getText().length() == 0);
		if (Util.isMacOS()) {
			if (empty) {
				putClientProperty("JButton.buttonType", "toolbar");
			} else {
				putClientProperty("JComponent.sizeVariant", "regular");
			}
		}
		if (empty) {
			// make it square button
			if (!Util.isMacOS()) putClientProperty("JButton.buttonType", "square");

			// make button preferred width equal to its preferred height
			Dimension pSize = getPreferredSize();
			// A preferred size of 30 by 24, for example, becomes 24 by 24.
			pSize.width = pSize.height;
			setPreferredSize(pSize);

			ButtonStyler.applyStyle(this);
		}
	}

	private JPopupMenu resolvePopupMenu() {
		// menuInitialized stops createPopupMenu from being called again when it returned null.
		if (popupMenu == null && !menuInitialized) {
			popupMenu = createPopupMenu();
			menuInitialized = true;
		}
		return popupMenu;
	}

	protected JPopupMenu createPopupMenu() {
		return null;
	}

	private class PopupButtonModel extends DefaultButtonModel {
		private boolean hiding = false;
		private boolean pendingRollover = false;
		private boolean listenerAdded = false;

		@Override
		public void setPressed(boolean pressed) {
			if (pressed) {
				// pressed triggers menu display

				super.setPressed(true);

				// display menu
				Rectangle r = getBounds();
				JPopupMenu popup = resolvePopupMenu();
				if (popup != null) {
					// add the popup listener once when menu is first displayed
					if (!listenerAdded) {
						popup.addPopupMenuListener(new PopupMenuListener() {
							@Override
							public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
								hiding = true;
								if (isPressed()) {
									setPressed(false);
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
						listenerAdded = true;
					}
					popup.show(getParent(), r.x, r.y + r.height);
				}
			} else {
				// de-pressed is delayed until menu is hiding
				if (hiding || resolvePopupMenu() == null || !resolvePopupMenu().isVisible()) {
					super.setPressed(false);
				}
			}
		}

		@Override
		public void setRollover(boolean rollover) {
			pendingRollover = rollover;
			// disable rollover reset until menu is hidden
			if (hiding || rollover || resolvePopupMenu() == null || !resolvePopupMenu().isVisible()) {
				super.setRollover(rollover);
			}
		}
	}
}
