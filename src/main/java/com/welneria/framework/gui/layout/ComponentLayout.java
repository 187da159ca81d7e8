/*
 * Stacks components added at the button position into one vertical BoxLayout panel, with a 4-pixel
 * strut between neighbours, each centred and stretched to the panel's width at its preferred
 * height; any other position is refused, and the finished panel is read through getButtonPanel.
 */
package com.welneria.framework.gui.layout;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Collects the components of an editor by position; buttons go in one column, top down.
 */
public class ComponentLayout {

    public static final Object BUTTON_POSITION = "button";

    private final JPanel buttonPanel = new JPanel();

    public ComponentLayout() {
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
    }

    public void add(JComponent component, Object position) {
        // The position is compared by identity, so only the BUTTON_POSITION constant itself is
        // accepted.
        if (position != BUTTON_POSITION) {
            throw new IllegalArgumentException("Unknown position " + position);
        }
        if (buttonPanel.getComponentCount() > 0) {
            buttonPanel.add(Box.createVerticalStrut(4));
        }
        component.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        component.setMaximumSize(new Dimension(Short.MAX_VALUE, component.getPreferredSize().height));
        buttonPanel.add(component);
    }

    public JComponent getButtonPanel() {
        return buttonPanel;
    }
}
