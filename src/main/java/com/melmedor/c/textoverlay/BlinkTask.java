/*
 * Timer task that makes the focused label's selected border blink between single and doubled
 * lines.
 */
package com.melmedor.c.textoverlay;

import java.util.TimerTask;

class BlinkTask
    extends TimerTask
{
    final FocusBlinkListener listener;


    BlinkTask(FocusBlinkListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // The border takes the current flag and then the flag flips, so successive runs alternate.
        this.listener.label.selectedBorder.setActive(this.listener.label.cursorVisible);
        this.listener.label.cursorVisible = !this.listener.label.cursorVisible;
        this.listener.label.repaint();
    }
}
