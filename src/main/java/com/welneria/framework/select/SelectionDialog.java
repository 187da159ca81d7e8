package com.welneria.framework.select;

import com.welneria.framework.gui.FrameworkDialog;
import com.welneria.framework.gui.FrameworkFrame;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

/**
 * A modal dialog that lists the names a {@link SelectionSource} supplies and returns the one the
 * user picks. The dialog keeps its bounds under {@link #getStorageKey()} for the session.
 */
public abstract class SelectionDialog {

  private final FrameworkDialog dialog;
  private final JLabel label = new JLabel();
  private final JList<String> list = new JList<>();
  private final JButton okButton = new JButton("OK");
  private SelectionModel listModel = new SelectionModel();
  private boolean accepted;

  protected SelectionDialog(FrameworkDialog parent) {
    this((Window) parent);
  }

  protected SelectionDialog(FrameworkFrame parent) {
    this((Window) parent);
  }

  protected SelectionDialog(Window parent) {
    dialog = new FrameworkDialog(parent);
    dialog.setDefaultCloseOperation(FrameworkDialog.HIDE_ON_CLOSE);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(e -> updateOkButton());
    list.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && list.getSelectedIndex() >= 0) {
          close(true);
        }
      }
    });
    JButton cancelButton = new JButton("Cancel");
    okButton.addActionListener(e -> close(true));
    cancelButton.addActionListener(e -> close(false));
    dialog.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent e) {
        close(false);
      }
    });
    dialog.getRootPane().setDefaultButton(okButton);
    dialog.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
    dialog.getRootPane().getActionMap().put("cancel", new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
        close(false);
      }
    });

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
    buttons.add(okButton);
    buttons.add(cancelButton);
    JScrollPane scrollPane = new JScrollPane(list);
    scrollPane.setPreferredSize(new Dimension(400, 300));
    JPanel content = new JPanel(new BorderLayout(0, 5));
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    content.add(label, BorderLayout.NORTH);
    content.add(scrollPane, BorderLayout.CENTER);
    content.add(buttons, BorderLayout.SOUTH);
    dialog.setContentPane(content);
    dialog.pack();
  }

  /**
   * Whether OK may be pressed with nothing selected (the dialog then returns null).
   */
  protected boolean allowsEmpty() {
    return true;
  }

  protected String getStorageKey() {
    return null;
  }

  /**
   * Called once the names are collected, before the dialog shows; returning false skips the
   * dialog and the selection returns null.
   */
  protected boolean verifyEntries() {
    return true;
  }

  /**
   * Applies the bounds stored under the storage key, if any.
   */
  protected void loadSettings() {
    Rectangle bounds = FrameworkDialog.getStoredBounds(getStorageKey());
    if (bounds != null) {
      dialog.setBounds(bounds);
    } else {
      dialog.setLocationRelativeTo(dialog.getOwner());
    }
  }

  /**
   * Collects the names from the source into the model (sorted when sort is true), shows them and
   * blocks until the dialog closes. Returns the chosen name, or null when the dialog was
   * cancelled, nothing was chosen, or verifyEntries refused.
   */
  protected SelectionResult showSelection(SelectionSource source, SelectionModel model, String title,
                                          String labelText, boolean sort) {
    Window owner = dialog.getOwner();
    Cursor cursor = owner == null ? null : owner.getCursor();
    if (owner != null) {
      owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    try {
      model.setNames(source.collectNames(), sort);
    } finally {
      if (owner != null) {
        owner.setCursor(cursor);
      }
    }
    listModel = model;
    if (!verifyEntries()) {
      return null;
    }
    list.setModel(model);
    if (model.getSize() > 0) {
      list.setSelectedIndex(0);
    }
    dialog.setTitle(title);
    label.setText(labelText);
    updateOkButton();
    accepted = false;
    dialog.setVisible(true);
    String selected = list.getSelectedValue();
    return accepted && selected != null ? new SelectionResult(selected) : null;
  }

  public ListModel<String> getListModel() {
    return listModel;
  }

  public Window getDialogWindow() {
    return dialog;
  }

  public Window getParentWindow() {
    return dialog.getOwner();
  }

  public void dispose() {
    dialog.dispose();
  }

  private void updateOkButton() {
    okButton.setEnabled(allowsEmpty() || list.getSelectedIndex() >= 0);
  }

  private void close(boolean accept) {
    accepted = accept;
    dialog.storeBounds(getStorageKey());
    dialog.setVisible(false);
  }
}
