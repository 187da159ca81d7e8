/*
 * Starts and ends a mouse drag of a DraggableLabel and listens on the label's parent. A
 * left-button press over the label focuses the label and records the offset from the pointer to
 * the label's corner. It then sets the dragging flag read by DragMoveListener and shows the move
 * cursor. A release clears the flag and restores the hand cursor.
 */
package com.melmedor.c.textoverlay;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DragStartListener
    extends MouseAdapter
{
    final DraggableLabel label;


    DragStartListener(DraggableLabel label)
    {
        this.label = label;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // left mouse button
        if ((e.getModifiers() & MouseEvent.BUTTON1_MASK) != MouseEvent.BUTTON1_MASK)
            return;

        // check whether we clicked on the text label
        Container parent = this.label.getParent();
        // Presses on empty parent space or on another child are ignored.
        if (parent.getComponentAt(e.getPoint()) != this.label)
            return;

        // put focus on text label
        if (!this.label.hasFocus())
            this.label.requestFocus();

        // start dragging
        if (!this.label.dragging)
        {
            this.label.dragging = true;
            // For example, a label at (100, 40) pressed at (110, 48) gives an offset of (-10, -8).
            this.label.dragOffsetX = this.label.getX() - e.getX();
            this.label.dragOffsetY = this.label.getY() - e.getY();
            this.label.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
        // stop dragging
        if (this.label.dragging)
        {
            this.label.dragging = false;
            this.label.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        }
    }
}
