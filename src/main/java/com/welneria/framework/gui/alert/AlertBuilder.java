package com.welneria.framework.gui.alert;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Builds and shows a message or choice dialog over JOptionPane.
 */
public class AlertBuilder<E> {

  private final Component parent;
  private final String title;
  private final String message;
  private Object[] options;
  private Object defaultOption;
  private Object cancelOption;
  private boolean cancelAllowed;
  private AlertType type = AlertType.PLAIN;

  private AlertBuilder(Component parent, String title, String message) {
    this.parent = parent;
    this.title = title;
    this.message = message;
  }

  /**
   * The window title is the application name followed by the alert's title. An alert without a
   * message shows its title as the message, under the application name alone.
   */
  public static AlertBuilder<Object> create(Component parent, String appName, String title, String message) {
    if (message == null) return new AlertBuilder<>(parent, appName, title);
    return new AlertBuilder<>(parent, title == null || title.isEmpty() ? appName : appName + " - " + title, message);
  }

  /**
   * Offers every constant of the option's enum, in declaration order.
   */
  @SuppressWarnings("unchecked")
  public <T extends Enum<T>> AlertBuilder<T> enumOptions(T option) {
    AlertBuilder<T> builder = (AlertBuilder<T>) this;
    builder.options = option.getDeclaringClass().getEnumConstants();
    return builder;
  }

  public AlertBuilder<E> options(String[] options) {
    this.options = options;
    return this;
  }

  public AlertBuilder<E> defaultOption(Object option) {
    defaultOption = option;
    return this;
  }

  public AlertBuilder<E> cancelOption(Object option) {
    cancelOption = option;
    return this;
  }

  public AlertBuilder<E> cancelAllowed(boolean allowed) {
    cancelAllowed = allowed;
    return this;
  }

  public AlertBuilder<E> type(AlertType type) {
    this.type = type;
    return this;
  }

  public Result<E> show() {
    if (options == null) {
      JOptionPane.showMessageDialog(parent, message, title, type.getMessageType());
      return new Result<>(null, -1);
    }
    int index = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, type.getMessageType(),
                                             null, options, defaultOption);
    if (index < 0) {
      // closed without a choice: the cancel option answers
      for (int i = 0; i < options.length; i++) {
        if (options[i].equals(cancelOption)) index = i;
      }
    }
    return new Result<>(index < 0 ? null : options[index], index);
  }

  public static class Result<E> {
    private final Object selectedOption;
    private final int selectedIndex;

    Result(Object selectedOption, int selectedIndex) {
      this.selectedOption = selectedOption;
      this.selectedIndex = selectedIndex;
    }

    @SuppressWarnings("unchecked")
    public E getSelectedOption() {
      return (E) selectedOption;
    }

    public int getSelectedIndex() {
      return selectedIndex;
    }
  }
}
