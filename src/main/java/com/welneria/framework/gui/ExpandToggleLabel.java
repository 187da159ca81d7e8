/*
 * Clickable label that shows or hides one content component, reading More with a down arrow when
 * collapsed and Less with an up arrow when expanded. A click runs toggle, which flips the expanded
 * flag, reapplies content visibility, text and icon through updateState, notifies the optional
 * listener, and asks an enclosing CollapsiblePane, if any, to update its layout. Content starts
 * hidden.
 */
package com.welneria.framework.gui;

import com.jidesoft.icons.JideIconsFactory;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

public class ExpandToggleLabel extends IconTextLabel {

	public static final String MORE_LABEL_NAME = "moreLabel";

	private static final Icon DOWN_ICON = JideIconsFactory.getImageIcon("jide/direction_down.gif");
	private static final Icon UP_ICON = JideIconsFactory.getImageIcon("jide/direction_up.gif");

	private boolean expanded = false;
	private JComponent content;
	private ActionListener listener;
	private int preferredWidth;

	public ExpandToggleLabel(JComponent content) {
		this(content, null);
	}

	public ExpandToggleLabel(JComponent content, ActionListener listener) {
		this.content = content;
		this.listener = listener;
		setName(MORE_LABEL_NAME);
		setHorizontalTextPosition(LEADING);
		addClickAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				toggle();
			}
		});
		updateState();
		// Measured once in the collapsed state; from then on getPreferredSize and getMinimumSize
		// report this width, so the label keeps the same width whatever its text.
		preferredWidth = getPreferredSize().width;
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// Still zero while the constructor measures, so that first call sees the label's real
		// width.
		if (preferredWidth > 0) {
			d.width = preferredWidth;
		}
		return d;
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void toggle() {
		expanded = !expanded;
		updateState();
		if (listener != null) {
			listener.actionPerformed(new ActionEvent(this, 0, null));
		}
		CollapsiblePane pane = (CollapsiblePane) SwingUtilities.getAncestorOfClass(CollapsiblePane.class, this);
		if (pane != null) {
			pane.updateLayout();
		}
	}

	public void setExpanded(boolean newExpanded) {
		// Does nothing when the state already matches, so the listener is not notified.
		if (expanded != newExpanded) {
			toggle();
		}
	}

	private void updateState() {
		content.setVisible(expanded);
		setText(expanded ? getExpandedText() : getCollapsedText());
		setIcon(expanded ? UP_ICON : DOWN_ICON);
	}

	@NotNull
	protected String getCollapsedText() {
		return "More";
	}

	@NotNull
	protected String getExpandedText() {
		return "Less";
	}
}
