/*
 * Lets the user place the splash screen's status and version text lines on the splash image. The
 * static create builds a modal dialog owned by the page's window. The constructor makes one label
 * for each line from its TextStylePanel, styled and placed from that panel's values, on a panel
 * that paints the image at its top left corner. OK copies the X and Y each label reports back into
 * its panel and closes; Cancel and the close button close without writing anything.
 */
package com.melmedor.c.textoverlay;

import com.melmedor.wizard.runtime.SplashTextLinesPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

/**
 * Shows the splash image with the status and the version line on it, each as a label that the
 * mouse and the arrow keys move. OK writes the new positions into the two text line editors.
 */
public class TextLinePositionDialog
    extends JDialog
{
    /**
     * Kept so that applyPositions writes back into the same panels the labels were built from.
     */
    private final TextStylePanel statusPanel, versionPanel;
    private final DraggableLabel statusLabel, versionLabel;


    private TextLinePositionDialog(Window owner, final Image image, TextStylePanel statusPanel, TextStylePanel versionPanel)
    {
        super(owner, "Position Text Lines", ModalityType.APPLICATION_MODAL);
        this.statusPanel = statusPanel;
        this.versionPanel = versionPanel;
        // Closing the window acts like Cancel, because only the OK button writes positions.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // With no layout manager, the labels keep the bounds they are given instead of being
        // arranged.
        JPanel imagePanel = new JPanel(null)
        {
            @Override
            protected void paintComponent(Graphics g)
            {
                super.paintComponent(g);
                g.drawImage(image, 0, 0, this);
            }
        };
        // Sized to the image, so the scroll pane can scroll across all of it.
        imagePanel.setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
        this.statusLabel = createLabel("Status line", statusPanel);
        this.versionLabel = createLabel("Version line", versionPanel);
        imagePanel.add(this.statusLabel);
        imagePanel.add(this.versionLabel);

        JButton okButton = new JButton("OK");
        okButton.addActionListener(e -> applyPositions());
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(e -> dispose());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        JPanel content = new JPanel(new BorderLayout(0, 10));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        content.add(new JLabel("Drag a text line with the mouse, or click it and move it with the arrow keys (10 pixels with Ctrl)."),
                BorderLayout.NORTH);
        content.add(new JScrollPane(imagePanel), BorderLayout.CENTER);
        content.add(buttonPanel, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter also triggers OK and applies the positions.
        getRootPane().setDefaultButton(okButton);
        // Packing uses the image panel's preferred size, so the dialog grows to fit the image.
        pack();
        setLocationRelativeTo(owner);
    }

    public static TextLinePositionDialog create(SplashTextLinesPage page, Image image, TextStylePanel statusPanel,
                                                TextStylePanel versionPanel)
    {
        return new TextLinePositionDialog(page.getOwnerWindow(), image, statusPanel, versionPanel);
    }


    /**
     * The label shows the line's text (its name while the text is empty) in the line's style and
     * stands at the line's position.
     */
    private static DraggableLabel createLabel(String name, TextStylePanel panel)
    {
        String text = panel.getTextValue();
        // An empty line text shows the name instead; for example, an empty status text shows
        // "Status line", so the label still has a size and can be grabbed.
        DraggableLabel label = new DraggableLabel(text.length() == 0 ? name : text);
        label.setFont(new Font(Font.DIALOG, panel.isBoldValue() ? Font.BOLD : Font.PLAIN, panel.getFontSizeValue()));
        label.setForeground(panel.getColor());
        // Without a layout manager nothing sizes the label, so it would stay 0 by 0 and not be
        // visible.
        label.setSize(label.getPreferredSize());
        label.setOffsetLocation(panel.getXValue(), panel.getYValue());
        return label;
    }

    private void applyPositions()
    {
        // Only the positions change; the text, font and colour in the panels stay as they were.
        this.statusPanel.setXValue(this.statusLabel.getLogicalX());
        this.statusPanel.setYValue(this.statusLabel.getLogicalY());
        this.versionPanel.setXValue(this.versionLabel.getLogicalX());
        this.versionPanel.setYValue(this.versionLabel.getLogicalY());
        dispose();
    }
}
