/*
 * Paints radio-button menu items with a filled highlight block behind selected items. For items
 * with no icon of their own, it temporarily swaps in a shared checked icon while the superclass
 * paints. The icon and highlight color are loaded once in the static initializer. Under a dark
 * theme the color is List.selectionBackground; otherwise it is a fixed RGB value.
 */
package com.welneria.framework.gui.laf;

import com.welneria.framework.gui.DesktopGraphicsUtils;
import com.welneria.framework.gui.EmptyMenuIcon;
import com.welneria.framework.gui.IconLoader;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

public class IntelliJRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI {

    public static ComponentUI createUI(JComponent c) {
        return new IntelliJRadioButtonMenuItemUI();
    }

    private static final Icon checkedIcon;
    public static final Color selectionColor;

    static {
        checkedIcon = IconLoader.getIcon("checked_16.png");
        // Evaluated once at class load, so a theme change afterwards does not change
        // selectionColor.
        if (DesktopGraphicsUtils.isDarkTheme()) {
            selectionColor = UIManager.getColor("List.selectionBackground");
        }
        else {
            selectionColor = new Color(204, 228, 247);
        }
    }

    private boolean useCheckedIcon;

    @Override
    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
        super.paintBackground(g, menuItem, bgColor);
        if (menuItem.isSelected()) {
            Color prev = g.getColor();
            g.setColor(selectionColor);
            // For a 22-pixel-high item this fills x 4 to 24 and y 1 to 21, leaving one pixel above
            // and below. The previous color is restored afterwards, so later painting is
            // unaffected.
            g.fillRect(4, 1, 20, menuItem.getHeight() - 2);
            g.setColor(prev);
        }
    }

    private boolean canShowCheckedIcon(JMenuItem menuItem) {
        // only items without an icon or with the empty placeholder icon get the checked icon
        return ((menuItem.getIcon() == null) || (menuItem.getIcon() instanceof EmptyMenuIcon));
    }

    @Override
    protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon, Icon arrowIcon, Color background, Color foreground, int defaultTextIconGap) {
        // Recomputed on every paint because the item's icon may have changed since the last one.
        useCheckedIcon = canShowCheckedIcon(menuItem);
        Icon oldIcon = null;
        if (useCheckedIcon) {
            oldIcon = menuItem.getIcon();
            // set the menuItem's icon temporarily so that it will not show empty menu icon
            if (menuItem.isSelected()) {
                // Unselected items keep their null or EmptyMenuIcon, so only selected items show
                // the checked icon.
                menuItem.setIcon(checkedIcon);
            }
        }
        super.paintMenuItem(g, c, checkIcon, arrowIcon, background, foreground, defaultTextIconGap);
        // Restoring right after the superclass paints keeps the checked icon from outliving this
        // paint call.
        if (useCheckedIcon) {
            // restore the menuItem's icon
            menuItem.setIcon(oldIcon);
        }
    }
}
