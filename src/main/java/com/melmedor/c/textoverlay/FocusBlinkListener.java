/*
 * Starts the border blink when the label gains focus and stops it when focus is lost, swapping
 * between the selected and unselected borders.
 */
package com.melmedor.c.textoverlay;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Timer;

class FocusBlinkListener
    implements FocusListener
{
    final DraggableLabel label;


    FocusBlinkListener(DraggableLabel label)
    {
        this.label = label;
    }


    @Override
    public void focusGained(FocusEvent e)
    {
        this.label.blinkTimer = new Timer();
        // A new timer for each focus gain runs its first blink at once and then every 500 ms until
        // focusLost cancels it.
        this.label.blinkTimer.schedule(new BlinkTask(this), 0, 500);
        this.label.setBorder(this.label.selectedBorder);
    }

    @Override
    public void focusLost(FocusEvent e)
    {
        this.label.blinkTimer.cancel();
        this.label.setBorder(this.label.unselectedBorder);
    }
}
