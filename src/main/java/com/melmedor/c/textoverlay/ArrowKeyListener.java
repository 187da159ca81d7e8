/*
 * Moves a DraggableLabel with the arrow keys by one pixel per press, or by ten with Ctrl held,
 * passing each new coordinate through the label's clamp methods.
 */
package com.melmedor.c.textoverlay;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ArrowKeyListener
    extends KeyAdapter
{
    final DraggableLabel label;


    ArrowKeyListener(DraggableLabel label)
    {
        this.label = label;
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        // For example, Ctrl+Left from x = 50 asks for x = 40 before clamping.
        int delta = (e.getModifiers() & KeyEvent.CTRL_MASK) == 0 ? 1 : 10;

        int x = this.label.getX(), y = this.label.getY();
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_LEFT:
                x = this.label.clampX(x - delta);
                break;

            case KeyEvent.VK_RIGHT:
                x = this.label.clampX(x + delta);
                break;

            case KeyEvent.VK_UP:
                y = this.label.clampY(y - delta);
                break;

            case KeyEvent.VK_DOWN:
                y = this.label.clampY(y + delta);
                break;
        }
        // Other keys leave x and y unchanged, so the label is set back to its current position.
        this.label.setLocation(x, y);
    }
}
