/*
 * Sets up anti-aliasing on the Graphics through DesktopGraphicsUtils before Swing's basic editor
 * pane paints its text.
 */
package com.welneria.framework.gui.laf;

import com.welneria.framework.gui.DesktopGraphicsUtils;

import java.awt.Graphics;

import javax.swing.plaf.basic.BasicEditorPaneUI;

/**
 * Editor pane UI that enables anti-aliasing before painting.
 */
public class BasicAntiAliasEditorPaneUI extends BasicEditorPaneUI {
    @Override
    public void paintSafely(Graphics g) {
        DesktopGraphicsUtils.applyAntiAliasing(g);
        super.paintSafely(g);
    }
}
