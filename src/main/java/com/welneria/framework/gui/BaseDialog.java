package com.welneria.framework.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Base of modal OK/Cancel dialogs. It is not a window itself but drives a {@link FrameworkDialog}
 * owned by the given window. A subclass supplies the content with createContent and builds the
 * dialog by calling, in this order, createComponents, initComponents, layoutComponents and
 * finishInit, overriding each where it adds its own parts.
 * <p>
 * The dialog counts as cancelled unless it was closed through {@link #onOk()}; closing the window
 * or pressing Escape cancels. When closed it stores its bounds under {@link #getStorageKey()},
 * which {@link #getInitialBounds()} then returns for the next dialog with that key.
 */
public abstract class BaseDialog {

  private final FrameworkDialog dialog;
  private boolean canceled = true;
  private JButton okButton;
  private JButton cancelButton;
  private JComponent content;

  protected BaseDialog(FrameworkFrame owner) {
    this((Window) owner);
  }

  protected BaseDialog(FrameworkDialog owner) {
    this((Window) owner);
  }

  protected BaseDialog(Window owner) {
    dialog = new FrameworkDialog(owner);
    dialog.setDefaultCloseOperation(FrameworkDialog.DO_NOTHING_ON_CLOSE);
    dialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        onCancel();
      }
    });
  }

  /**
   * The dialog's content, placed above the button bar.
   */
  protected abstract JComponent createContent();

  /**
   * JOptionPane.YES_NO_OPTION labels the two buttons Yes and No; any other type gives OK and
   * Cancel.
   */
  protected int getOptionType() {
    return JOptionPane.DEFAULT_OPTION;
  }

  protected String getTitle() {
    return "";
  }

  /**
   * The key under which the dialog's bounds are kept between openings; null keeps none.
   */
  protected String getStorageKey() {
    return null;
  }

  /**
   * Height hint for the first opening: a positive value is the height in pixels, a negative value
   * -h makes the dialog at least h pixels high, and 0 keeps the packed height.
   */
  protected int getPreferredHeight() {
    return 0;
  }

  protected void createComponents() {
    boolean yesNo = getOptionType() == JOptionPane.YES_NO_OPTION;
    okButton = new JButton(yesNo ? "Yes" : "OK");
    cancelButton = new JButton(yesNo ? "No" : "Cancel");
  }

  /**
   * Wires the buttons and creates the content, so that subclasses find their parts built after
   * calling super.
   */
  protected void initComponents() {
    content = createContent();
    okButton.addActionListener(e -> onOk());
    cancelButton.addActionListener(e -> onCancel());
    JRootPane rootPane = dialog.getRootPane();
    rootPane.setDefaultButton(okButton);
    rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
    rootPane.getActionMap().put("cancel", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        onCancel();
      }
    });
  }

  protected void layoutComponents() {
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    JPanel contentPane = new JPanel(new BorderLayout(0, 10));
    contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    contentPane.add(content, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
    dialog.setContentPane(contentPane);
  }

  protected void finishInit() {
    dialog.setTitle(getTitle());
    dialog.pack();
    dialog.setLocationRelativeTo(dialog.getOwner());
  }

  /**
   * Closes the dialog as accepted; subclasses that check their input call super only when it is
   * valid.
   */
  protected void onOk() {
    canceled = false;
    close();
  }

  protected void onCancel() {
    canceled = true;
    close();
  }

  private void close() {
    dialog.storeBounds(getStorageKey());
    dialog.setVisible(false);
  }

  /**
   * The bounds stored under the storage key, else the packed size (see getPreferredHeight) centred over
   * the owner.
   */
  public Rectangle getInitialBounds() {
    Rectangle stored = FrameworkDialog.getStoredBounds(getStorageKey());
    if (stored != null) {
      return stored;
    }
    Dimension size = dialog.getPreferredSize();
    int hint = getPreferredHeight();
    if (hint > 0) {
      size.height = hint;
    } else if (hint < 0) {
      size.height = Math.max(size.height, -hint);
    }
    Window owner = dialog.getOwner();
    Rectangle area = owner != null && owner.isShowing() ? owner.getBounds()
        : dialog.getGraphicsConfiguration().getBounds();
    return new Rectangle(area.x + (area.width - size.width) / 2, area.y + (area.height - size.height) / 2,
        size.width, size.height);
  }

  public void setBounds(Rectangle bounds) {
    dialog.setBounds(bounds);
  }

  /**
   * Showing blocks until the dialog is closed.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      canceled = true;
    }
    dialog.setVisible(visible);
  }

  public boolean isCanceled() {
    return canceled;
  }

  public void dispose() {
    dialog.dispose();
  }

  public Window getOwnerWindow() {
    return dialog.getOwner();
  }
}
