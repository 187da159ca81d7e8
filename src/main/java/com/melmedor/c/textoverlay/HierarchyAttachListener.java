/*
 * Attaches the label's mouse and key listeners when a hierarchy event reports a parent change;
 * once the listening flag is set, later events do nothing.
 */
package com.melmedor.c.textoverlay;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

class HierarchyAttachListener
    implements HierarchyListener
{
    final DraggableLabel label;


    HierarchyAttachListener(DraggableLabel label)
    {
        this.label = label;
    }


    @Override
    public void hierarchyChanged(HierarchyEvent e)
    {
        // parent of the label has changed
        if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && !this.label.listening)
            this.label.attachToParent();
    }
}
