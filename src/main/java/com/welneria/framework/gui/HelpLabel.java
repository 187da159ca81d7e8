package com.welneria.framework.gui;

import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A small "(?)" mark whose tool tip shows a help text (HTML, the leading &lt;html&gt; optional).
 * The components it explains show the same tool tip.
 */
public class HelpLabel extends JLabel {

  public HelpLabel(String html, JComponent... associated) {
    super("(?)");
    setFont(getFont().deriveFont(Font.BOLD, getFont().getSize2D() - 1f));
    String toolTip = html.startsWith("<html>") ? html : "<html>" + html;
    setToolTipText(toolTip);
    for (JComponent component : associated) {
      component.setToolTipText(toolTip);
    }
  }
}
