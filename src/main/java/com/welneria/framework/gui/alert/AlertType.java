/*
 * Pairs each alert type with the JOptionPane message type it shows as, and maps a message type
 * back.
 */
package com.welneria.framework.gui.alert;

import javax.swing.JOptionPane;

public enum AlertType {
  ERROR(JOptionPane.ERROR_MESSAGE),
  INFORMATION(JOptionPane.INFORMATION_MESSAGE),
  WARNING(JOptionPane.WARNING_MESSAGE),
  QUESTION(JOptionPane.QUESTION_MESSAGE),
  PLAIN(JOptionPane.PLAIN_MESSAGE);

  private final int messageType;

  AlertType(int messageType) {
    this.messageType = messageType;
  }

  public int getMessageType() {
    return messageType;
  }

  /**
   * The first matching constant wins; an unknown message type gives PLAIN.
   */
  public static AlertType fromMessageType(int messageType) {
    for (AlertType type : values()) {
      if (type.messageType == messageType) return type;
    }
    return PLAIN;
  }
}
