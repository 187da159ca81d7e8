package com.welneria.framework.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A modal dialog window with OK and Cancel buttons below the content from createContent. A
 * subclass sets its fields and then calls setupDialog, which calls initialize before building
 * the content. The dialog counts as cancelled unless closed through onOk; it keeps its bounds for
 * the session under getTitleKey.
 */
public abstract class OkCancelDialog extends FrameworkDialog {

  private boolean canceled = true;

  protected OkCancelDialog(Window owner) {
    super(owner);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        onCancel();
      }
    });
  }

  protected abstract JComponent createContent();

  protected abstract String getDialogTitle();

  /**
   * The key under which the bounds are kept; null keeps none.
   */
  protected String getTitleKey() {
    return null;
  }

  protected int getDefaultWidth() {
    return 500;
  }

  protected int getDefaultHeight() {
    return 400;
  }

  /**
   * Creates what createContent needs; runs first in setupDialog.
   */
  protected void initialize() {
  }

  public void setupDialog() {
    initialize();
    JButton okButton = new JButton("OK");
    JButton cancelButton = new JButton("Cancel");
    okButton.addActionListener(e -> onOk());
    cancelButton.addActionListener(e -> onCancel());
    getRootPane().setDefaultButton(okButton);
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
    getRootPane().getActionMap().put("cancel", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        onCancel();
      }
    });
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
    buttons.add(okButton);
    buttons.add(cancelButton);
    JPanel content = new JPanel(new BorderLayout(0, 10));
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    content.add(createContent(), BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    setContentPane(content);
    setTitle(getDialogTitle());
    Rectangle stored = getStoredBounds(getTitleKey());
    if (stored != null) {
      setBounds(stored);
    } else {
      setSize(getDefaultWidth(), getDefaultHeight());
      setLocationRelativeTo(getOwner());
    }
  }

  @Override
  public void setVisible(boolean visible) {
    if (visible) {
      canceled = true;
    }
    super.setVisible(visible);
  }

  protected void onOk() {
    canceled = false;
    close();
  }

  protected void onCancel() {
    canceled = true;
    close();
  }

  public boolean isCanceled() {
    return canceled;
  }

  private void close() {
    storeBounds(getTitleKey());
    setVisible(false);
  }
}
