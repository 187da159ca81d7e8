/*
 * Runs the wizard's messages page against a fresh template project on the Swing event thread. The
 * application and its installation folders are set up once, each test gets a new wizard and page,
 * and the wizard is disposed afterwards. Tests change messages through the table model directly
 * and read the result from the project's launch settings. When a step opens a modal dialog,
 * answering clicks the wanted button from a helper thread while the event thread is held inside
 * that dialog.
 */
package com.melmedor.c.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.melmedor.GuiHelper;
import com.melmedor.MelmeDorApplication;
import com.melmedor.c.messagereset.ResetMessagesDialog;
import com.melmedor.config.ConfigReader;
import com.melmedor.config.LanguageManager;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.model.MessageEntry;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.GuiTestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The messages page of the wizard: its table edits the project's overridden messages, refuses an
 * empty one, resets them after confirmation, and a confirmed language switch drops them.
 */
class MessagesPageTest {

  private ConfigWizard wizard;
  private MessagesPage page;
  private TableModel model;
  private JTable table;
  private JComboBox<?> languageCombo;

  @BeforeAll
  static void application() throws Exception {
    // Without a display the whole class is skipped; the standalone application is created only
    // when no instance exists yet, so one instance is shared with other test classes in the same
    // JVM, and initPaths lets the page read the shipped message bundles.
    assumeFalse(GraphicsEnvironment.isHeadless());
    if (MelmeDorApplication.getInstance() == null) MelmeDorApplication.createStandalone(false);
    GuiTestSupport.initPaths();
  }

  @BeforeEach
  void showPage() throws Exception {
    // All components are built inside invokeAndWait, so Swing is touched only on the event thread;
    // the checked exception from loading the project is wrapped because a Runnable cannot throw
    // it.
    SwingUtilities.invokeAndWait(() -> {
      try {
        wizard = new ConfigWizard();
        wizard.setProject(ProjectConfig.load(null, new ConfigReader()));
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      page = new MessagesPage(wizard);
      page.onShow();
      // The table model is taken from the ResetMessagesDialog component inside the page; the table
      // and the combo box are the first of their type in a depth-first search, so an earlier
      // JTable or JComboBox in the tree would be picked instead.
      model = find(page, ResetMessagesDialog.class).getTableModel();
      table = find(page, JTable.class);
      languageCombo = find(page, JComboBox.class);
    });
  }

  @AfterEach
  void dispose() throws Exception {
    // The wizard stays null when its construction threw, and then there is nothing to dispose.
    if (wizard != null) SwingUtilities.invokeAndWait(wizard::dispose);
  }

  @SuppressWarnings("unchecked")
  private static <T> T find(Component component, Class<T> type) {
    if (type.isInstance(component)) return (T) component;
    if (component instanceof Container container) {
      for (Component child : container.getComponents()) {
        T found = find(child, type);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Same search as find, but it matches a button by its exact text.
   */
  private static AbstractButton button(Component component, String text) {
    if (component instanceof AbstractButton button && text.equals(button.getText())) return button;
    if (component instanceof Container container) {
      for (Component child : container.getComponents()) {
        AbstractButton found = button(child, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /**
   * Runs the action on the event thread and answers the message box it opens with the button;
   * gives the box's text, or null where none opened.
   */
  private static String answering(String answer, Runnable action) throws Exception {
    AtomicReference<String> text = new AtomicReference<>();
    AtomicBoolean done = new AtomicBoolean();
    // The helper thread polls every 50 ms over all windows for a showing JDialog whose JOptionPane
    // has a button with the given text. It records the pane's message and queues the click. It
    // stops once a message is recorded or once the action has returned.
    Thread answerer = new Thread(() -> {
      while (!done.get() && text.get() == null) {
        for (Window window : Window.getWindows()) {
          JOptionPane pane = window instanceof JDialog && window.isShowing() ? find(window, JOptionPane.class) : null;
          AbstractButton button = pane == null ? null : button(pane, answer);
          if (button != null) {
            text.set(String.valueOf(pane.getMessage()));
            // The click goes through invokeLater because the event thread is busy in the dialog's
            // modal loop, and that loop then processes the queued event while invokeAndWait below
            // is still blocked.
            SwingUtilities.invokeLater(button::doClick);
          }
        }
        try {
          Thread.sleep(50);
        } catch (InterruptedException e) {
          // An interrupt simply ends the polling; the text stays as recorded so far.
          return;
        }
      }
    });
    answerer.start();
    SwingUtilities.invokeAndWait(action);
    // If no dialog ever opened, done lets the helper leave within one sleep of 50 ms; join makes
    // the recorded text final before it is read.
    done.set(true);
    answerer.join();
    return text.get();
  }

  /**
   * Linear search of column 0 for the message id; an unknown id fails the test with the id as
   * message.
   */
  private int row(String id) {
    for (int row = 0; row < model.getRowCount(); row++) {
      if (id.equals(model.getValueAt(row, 0))) return row;
    }
    throw new AssertionError(id);
  }

  private List<MessageEntry> overrides() {
    return wizard.getProject().getLaunchSettings().getLocalizedMessages().getEntries();
  }

  private Object rowIcon(int row) {
    // Renders column 0 through the table's own renderer and reads the label's icon; the tests
    // compare it with the placeholder icon to tell a default message from an overridden one.
    return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 0), row, 0)).getIcon();
  }

  private void edit(String id, String text) throws Exception {
    // Writes column 1 through the model, the same path a committed cell edit takes.
    SwingUtilities.invokeAndWait(() -> model.setValueAt(text, row(id), 1));
  }

  @Test
  void editOverridesTheMessageAndModifiesTheProject() throws Exception {
    int row = row("noJvmFound");
    // Before any edit the row shows the placeholder icon and the wizard counts as unmodified.
    assertSame(GuiHelper.placeholderIcon, rowIcon(row));
    assertFalse(wizard.isModified());

    edit("noJvmFound", "Please install Java.");

    assertEquals("Please install Java.", model.getValueAt(row, 1));
    assertEquals(1, overrides().size());
    assertEquals("noJvmFound", overrides().get(0).getKey());
    assertEquals("Please install Java.", overrides().get(0).getText());
    assertNotSame(GuiHelper.placeholderIcon, rowIcon(row));
    assertTrue(wizard.isModified());
  }

  @Test
  void emptyMessageIsRefused() throws Exception {
    int row = row("noJvmFound");
    Object before = model.getValueAt(row, 1);

    // A value of only spaces counts as empty: the page shows an error box, answered with OK, and
    // the cell, the overrides and the modified flag all stay unchanged.
    assertEquals("Please enter a message.", answering("OK", () -> model.setValueAt("  ", row, 1)));

    assertEquals(before, model.getValueAt(row, 1));
    assertTrue(overrides().isEmpty());
    assertFalse(wizard.isModified());
  }

  @Test
  void resetAllAsksAndRestoresTheDefaults() throws Exception {
    int row = row("noJvmFound");
    Object defaultText = model.getValueAt(row, 1);
    edit("noJvmFound", "Please install Java.");
    AbstractButton reset = button(page, "Reset All");

    // Confirming with Yes empties the overrides, puts the default text back in the cell and
    // restores the placeholder icon.
    assertEquals("Really reset all messages to default?", answering("Yes", reset::doClick));

    assertTrue(overrides().isEmpty());
    assertEquals(defaultText, model.getValueAt(row, 1));
    assertSame(GuiHelper.placeholderIcon, rowIcon(row));
  }

  @Test
  void languageSwitchAsksThenDropsTheCustomMessages() throws Exception {
    LanguageManager.Language english = LanguageManager.getInstance().getLanguage("en");
    LanguageManager.Language german = LanguageManager.getInstance().getLanguage("de");
    edit("noJvmFound", "Please install Java.");

    String question = "All your changed messages will be lost. Continue?";
    // Answering No puts the combo back to English and keeps the one override; the same switch
    // answered Yes then drops it and fills the table from the German bundle.
    assertEquals(question, answering("No", () -> languageCombo.setSelectedItem(german)));
    assertSame(english, languageCombo.getSelectedItem());
    assertEquals(1, overrides().size());

    assertEquals(question, answering("Yes", () -> languageCombo.setSelectedItem(german)));
    assertTrue(overrides().isEmpty());
    assertEquals(german.getBundle().getString("noJvmFound"), model.getValueAt(row("noJvmFound"), 1));

    // The chosen language only reaches the project's language settings when the page saves its
    // fields.
    SwingUtilities.invokeAndWait(page::saveFields);
    assertEquals("de", wizard.getProject().getApplicationSettings().getLanguageSettings().getLanguageId());
  }
}
