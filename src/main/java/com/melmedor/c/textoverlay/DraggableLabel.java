/*
 * A JLabel that the user moves within its parent by dragging or with the arrow keys. Its
 * package-level fields hold state shared with its helper listeners: the two borders, the blink
 * timer, the cursor flag, the dragging flag and the drag offset. The mouse and key listeners are
 * attached on the first parent change, and gaining focus starts the blink of the selected border.
 * The offset-location methods convert between a logical text position and the component location.
 */
package com.melmedor.c.textoverlay;

import java.awt.Container;
import java.awt.Cursor;
import java.util.Timer;

import javax.swing.JLabel;

/**
 * A label that can be positioned with the mouse and the cursor keys.
 */
public class DraggableLabel
    extends JLabel
{
    /**
     * With INSET 5, setOffsetLocation(100, 50) places the label at (91, 50), and getLogicalX/Y map
     * that back to (100, 50).
     */
    private static final int X_OFFSET = -4, Y_OFFSET = -5;

    SelectionBorder unselectedBorder, selectedBorder;
    Timer blinkTimer;
    boolean cursorVisible = true, listening = false, dragging = false;
    int dragOffsetX = 0, dragOffsetY = 0;


    public DraggableLabel(String text)
    {
        super(text);

        createBorders();
        configure();
        addListeners();
    }


    public void setOffsetLocation(int x, int y)
    {
        setLocation(x - SelectionBorder.INSET + X_OFFSET, y + SelectionBorder.INSET + Y_OFFSET);
    }

    public int getLogicalX()
    {
        return getX() + SelectionBorder.INSET - X_OFFSET;
    }

    public int getLogicalY()
    {
        return getY() - SelectionBorder.INSET - Y_OFFSET;
    }


    private void createBorders()
    {
        this.unselectedBorder = new SelectionBorder(false);
        this.selectedBorder = new SelectionBorder(true);
    }

    private void configure()
    {
        setBorder(this.unselectedBorder);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        setFocusable(true);
    }

    private void addListeners()
    {
        addFocusListener(new FocusBlinkListener(this));
        addHierarchyListener(new HierarchyAttachListener(this));
    }

    final void attachToParent()
    {
        Container parent = getParent();
        parent.addMouseListener(new DragStartListener(this));
        parent.addMouseMotionListener(new DragMoveListener(this));
        addKeyListener(new ArrowKeyListener(this));
        // Set so that HierarchyAttachListener skips later parent changes; the mouse listeners stay
        // on the first parent.
        this.listening = true;
    }

    final int clampX(int x)
    {
        // Keeps x between -INSET and the parent width minus INSET; in a 300-wide parent, 400
        // becomes 295 and -20 becomes -5.
        return Math.min(getParent().getWidth() - SelectionBorder.INSET, Math.max(-SelectionBorder.INSET, x));
    }

    final int clampY(int y)
    {
        // For a label 20 high in a parent 200 high, y is kept between -15 and 185.
        return Math.min(getParent().getHeight() - getHeight() + SelectionBorder.INSET,
                Math.max(-getHeight() + SelectionBorder.INSET, y));
    }
}
