/*
 * A text field whose document filter drops every character that is not a digit or an allowed dot
 * or underscore, whether typed, pasted or set. Both flags start false, so a new field takes digits
 * only. The flags are read at each insertion, so changing them leaves the existing text as it is.
 */
package com.welneria.framework.gui;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field for version numbers: it takes digits and, where allowed, dots and underscores;
 * other typed or pasted characters are dropped.
 */
public class VersionField extends JTextField {

  private boolean allowDots;
  private boolean allowUnderscores;

  public VersionField(int columns) {
    super(columns);
    ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
      @Override
      public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        super.insertString(fb, offset, filter(text), attr);
      }

      @Override
      public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        // A null replacement only deletes the range, so it passes through without filtering.
        super.replace(fb, offset, length, text == null ? null : filter(text), attrs);
      }
    });
  }

  public void setAllowDots(boolean allowDots) {
    this.allowDots = allowDots;
  }

  public void setAllowUnderscores(boolean allowUnderscores) {
    this.allowUnderscores = allowUnderscores;
  }

  private String filter(String text) {
    StringBuilder accepted = new StringBuilder(text.length());
    // For example, with dots allowed and underscores not, "1.2_b3" becomes "1.23".
    for (char c : text.toCharArray()) {
      if (Character.isDigit(c) || (c == '.' && allowDots) || (c == '_' && allowUnderscores)) {
        accepted.append(c);
      }
    }
    return accepted.toString();
  }
}
