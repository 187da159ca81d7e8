/*
 * Follows the mouse while a drag started by DragStartListener is under way.
 */
package com.melmedor.c.textoverlay;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class DragMoveListener
    extends MouseMotionAdapter
{
    final DraggableLabel label;


    DragMoveListener(DraggableLabel label)
    {
        this.label = label;
    }

    @Override
    public void mouseDragged(MouseEvent e)
    {
        if (this.label.dragging)
        {
            // Events arrive from the parent, so the pointer plus the offset stored at press time
            // gives the label's new top-left corner before clamping.
            int newX = this.label.clampX(e.getX() + this.label.dragOffsetX);
            int newY = this.label.clampY(e.getY() + this.label.dragOffsetY);
            this.label.setLocation(newX, newY);
        }
    }
}
