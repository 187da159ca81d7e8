/*
 * Border that draws a vertical line INSET pixels in from the left and a horizontal line INSET
 * pixels above the bottom, and reserves those two insets. XOR mode inverts the pixels under the
 * lines. The doubled variant adds a second line beside each one while it is active, and BlinkTask
 * toggles that state.
 */
package com.melmedor.c.textoverlay;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class SelectionBorder
    extends AbstractBorder
{
    public static final int INSET = 5;


    private boolean doubled;
    private boolean active = false;


    public SelectionBorder(boolean doubled)
    {
        this.doubled = doubled;
    }


    public void setActive(boolean active)
    {
        this.active = active;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        g.setColor(Color.black);
        g.setXORMode(Color.white);
        int vx = x + INSET;
        g.drawLine(vx, y, vx, y + height - 1);
        int hy = y + height - INSET;
        g.drawLine(x, hy, x + width - 1, hy);

        // make border thicker
        if (this.doubled && this.active)
        {
            // The extra lines sit one pixel left of and one pixel below the first pair; vx goes
            // from 5 to 4 and hy from height-5 to height-4.
            --vx;
            g.drawLine(vx, y, vx, y + height - 1);
            ++hy;
            g.drawLine(x, hy, x + width - 1, hy);
        }
    }

    @Override
    public Insets getBorderInsets(Component c)
    {
        return new Insets(0, INSET, INSET, 0);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets)
    {
        // Fills the caller's Insets instead of allocating one, with the same values as the
        // one-argument form.
        insets.left = INSET;
        insets.bottom = INSET;
        insets.right = 0;
        insets.top = 0;
        return insets;
    }
}
