package com.welneria.framework.gui;

import javax.swing.JEditorPane;
import javax.swing.UIManager;

/**
 * HTML text that wraps to the width its layout gives it, drawn with the label font. The leading
 * &lt;html&gt; tag is optional.
 */
public class HtmlLabel extends JEditorPane {

  public HtmlLabel(String html) {
    super("text/html", html);
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setBorder(null);
    setHighlighter(null);
    putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
    setFont(UIManager.getFont("Label.font"));
    setForeground(UIManager.getColor("Label.foreground"));
  }
}
