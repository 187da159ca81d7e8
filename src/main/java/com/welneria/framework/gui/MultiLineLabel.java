package com.welneria.framework.gui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Plain text that wraps at word boundaries to the width its layout gives it, drawn like a label.
 * Line breaks in the text start new lines.
 */
public class MultiLineLabel extends JTextArea {

  public MultiLineLabel(String text) {
    super(text);
    setEditable(false);
    setFocusable(false);
    setOpaque(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    setBorder(null);
    setHighlighter(null);
    setFont(UIManager.getFont("Label.font"));
    setForeground(UIManager.getColor("Label.foreground"));
  }
}
