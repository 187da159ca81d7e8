/*
 * Drives one shared configuration wizard, started through Exe4JGUI.main on the sample project, to
 * test the JRE version fields, the native library directory list and the JRE search sequence.
 * Tests run on the calling thread and hand every Swing change to the event thread with invokeLater
 * or invokeAndWait. invokeLater is used where the action opens a modal dialog, which would
 * otherwise block the test until that dialog closes. waitFor polls until a condition returns
 * non-null, and find, findAll and collect walk the component tree for showing components of a
 * given type.
 */
package com.melmedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.welneria.framework.gui.MainWindow;
import com.welneria.framework.gui.VersionField;
import com.melmedor.c.wizard.JdkPage;
import com.melmedor.c.wizard.NativeLibPage;
import com.melmedor.config.JavaConfig;
import com.melmedor.config.jre.SearchSequenceEntry;
import com.melmedor.wizard.pages.JreSearchPage;
import com.melmedor.wizard.ConfigWizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The JRE pages of the wizard as the user works them: the version checks of the JRE page and the
 * native library directory list. Needs a display.
 */
class JrePagesTest {

  /**
   * Static because the wizard and its project live for the whole class, started once in
   * startWizard.
   */
  @TempDir
  static Path home;

  private static ConfigWizard wizard;

  /**
   * One wizard for the tests: the GUI starts once in a JVM.
   */
  @BeforeAll
  static void startWizard() throws Exception {
    // With no display the class is skipped and wizard stays null, which closeWizard checks for.
    assumeFalse(GraphicsEnvironment.isHeadless());
    CompileTest.install(home);
    System.setProperty("install4j.baseDir", home.resolve("a/b").toString());
    System.setProperty("melmedor.dontSaveConfig", "true");
    // Clears any application left by another test class in the same JVM before main creates a new
    // one.
    MelmeDorApplication.reset();
    Exe4JGUI.main(new String[]{home.resolve("hello.melmedor").toString()});
    // The main window appears asynchronously, so this polls until the current window is a showing
    // ConfigWizard.
    wizard = waitFor(() -> MainWindow.getCurrent() instanceof ConfigWizard w && w.isShowing() ? w : null);
  }

  @AfterAll
  static void closeWizard() throws Exception {
    if (wizard != null) SwingUtilities.invokeAndWait(wizard::dispose);
    MelmeDorApplication.reset();
  }

  @Test
  void versionRangeIsChecked() throws Exception {
    SwingUtilities.invokeAndWait(() -> wizard.showPage("jre"));
    JdkPage page = waitFor(() -> find(wizard, JdkPage.class));
    List<VersionField> fields = findAll(page, VersionField.class);
    // The first field is the minimum, 11 here; setting the second field, the maximum, to 9 makes
    // the range inverted.
    assertEquals("11", fields.get(0).getText());

    fields.get(1).setText("9");
    // invokeLater because next shows a modal message that would block invokeAndWait;
    // dismissMessage closes it.
    SwingUtilities.invokeLater(wizard::next);
    assertEquals("The minimum version must be lower than the maximum version.", dismissMessage());
    // An eleven-digit value is rejected as an invalid version number rather than compared with the
    // minimum.
    fields.get(1).setText("99999999999");
    SwingUtilities.invokeLater(wizard::next);
    assertEquals("Invalid version number for maximum version for the JRE/JDK.", dismissMessage());
    // After both refusals the wizard is still on the same page object.
    assertSame(page, find(wizard, JdkPage.class));

    fields.get(1).setText("17.0.2");
    SwingUtilities.invokeAndWait(wizard::next);
    // Only a valid range lets next store the value in the project's Java configuration.
    assertEquals("17.0.2", wizard.getProject().getJavaConfig().getMaxVersion(false));
  }

  @Test
  void nativeLibraryDirectoriesAreAddedAndPasted() throws Exception {
    Path lib = Files.createDirectories(home.resolve("native/lib"));
    Path other = Files.createDirectories(home.resolve("other"));
    SwingUtilities.invokeAndWait(() -> wizard.showPage("nativeLibs"));
    NativeLibPage page = waitFor(() -> find(wizard, NativeLibPage.class));

    // Chosen directories are stored relative to the project; choosing one again adds nothing
    for (int i = 0; i < 2; i++) {
      SwingUtilities.invokeLater(button(page, "Add")::doClick);
      // The chooser is searched for in every window because it opens in its own dialog.
      JFileChooser chooser = waitFor(() -> find(null, JFileChooser.class));
      SwingUtilities.invokeAndWait(() -> {
        chooser.setSelectedFile(lib.toFile());
        chooser.approveSelection();
      });
      // Waits until the chooser is gone, so that the next iteration finds a fresh chooser and not
      // the closing one.
      waitFor(() -> find(null, JFileChooser.class) == null ? true : null);
    }
    // Pasted paths: only existing directories not yet listed, relative ones against the project
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(
        "other" + File.pathSeparator + "missing\n" + home.resolve("hello.melmedor") + "\n" + other), null);
    // The paste button is the one without text. The clipboard mixes path-separator and newline
    // separated items: an existing relative directory, a missing one, a file, and an absolute
    // directory.
    SwingUtilities.invokeAndWait(button(page, null)::doClick);

    // The test relies on leaving the page with back to write the list into the project before it
    // is read.
    SwingUtilities.invokeAndWait(wizard::back);
    JavaConfig java = wizard.getProject().getJavaConfig();
    // lib was added once as a relative path. The relative and absolute forms of other yield a
    // single canonical entry, and neither the missing path nor the project file is listed.
    assertEquals(List.of("native" + File.separator + "lib", other.toFile().getCanonicalPath()),
                 java.getNativeLibraryConfig().getDirectories(false));
  }

  @Test
  void searchSequenceTakesTheRegistryOnce() throws Exception {
    SwingUtilities.invokeAndWait(() -> wizard.showPage("searchSequence"));
    JreSearchPage page = waitFor(() -> find(wizard, JreSearchPage.class));
    addEntry(page, "Search registry", null);
    // The second registry entry is refused with a message box, which dismissMessage closes.
    addEntry(page, "Search registry", null);
    assertEquals("This entry can only be contained once in the search sequence.", dismissMessage());
    addEntry(page, "Environment variable", "JAVA_HOME");

    // Each change reaches the project at once
    List<?> entries = wizard.getProject().getJavaConfig().getRuntimeSettings().getEntries();
    // Two entries: the duplicate registry entry was not kept.
    assertEquals(2, entries.size());
    assertTrue(entries.get(0) instanceof SearchSequenceEntry.Registry);
    assertEquals("JAVA_HOME", ((SearchSequenceEntry.EnvironmentVariable) entries.get(1)).getVariableName(false));

    // An edit that is cancelled changes nothing
    SwingUtilities.invokeAndWait(() -> find(page, JList.class).setSelectedIndex(1));
    // invokeLater because Edit opens a modal dialog.
    SwingUtilities.invokeLater(button(page, "Edit")::doClick);
    // The edit dialog is found as any showing window, other than the wizard, that holds a text
    // field.
    JTextField field = waitFor(() -> {
      for (Window window : Window.getWindows()) {
        if (window != wizard && window.isShowing() && find(window, JTextField.class) != null) return find(window, JTextField.class);
      }
      return null;
    });
    assertEquals("JAVA_HOME", field.getText());
    Window dialog = SwingUtilities.getWindowAncestor(field);
    SwingUtilities.invokeAndWait(() -> {
      field.setText("JDK_HOME");
      button(dialog, "Cancel").doClick();
    });
    // An empty invokeAndWait lets queued event-thread work finish before the entry is read.
    SwingUtilities.invokeAndWait(() -> { });
    // The same entries list, read before the edit, still shows JAVA_HOME.
    assertEquals("JAVA_HOME", ((SearchSequenceEntry.EnvironmentVariable) entries.get(1)).getVariableName(false));
  }

  /**
   * Adds an entry of the type through the entry dialog, with the text in its field.
   */
  private static void addEntry(Container page, String type, String text) throws Exception {
    // The dialog is modal, so Add is clicked with invokeLater and the radio button for the type is
    // polled for across all windows.
    SwingUtilities.invokeLater(button(page, "Add")::doClick);
    JRadioButton typeButton = waitFor(() -> {
      for (Window window : Window.getWindows()) {
        for (JRadioButton radio : findAll(window, JRadioButton.class)) {
          if (radio.getText().equals(type)) return radio;
        }
      }
      return null;
    });
    // The dialog is taken from the radio button, so the field and OK lookups stay inside it.
    Window dialog = SwingUtilities.getWindowAncestor(typeButton);
    SwingUtilities.invokeAndWait(() -> {
      typeButton.doClick();
      if (text != null) find(dialog, JTextField.class).setText(text);
    });
    // OK is clicked without waiting, because it can bring up a message box, as it does for a
    // duplicate entry.
    SwingUtilities.invokeLater(button(dialog, "OK")::doClick);
    // Returns only once the dialog has closed, so the caller sees the result of the add.
    waitFor(() -> dialog.isShowing() ? null : true);
  }

  /**
   * Closes the message dialog that comes up and returns its message.
   */
  private static String dismissMessage() throws Exception {
    JOptionPane pane = waitFor(() -> find(null, JOptionPane.class));
    // The message is read before the pane is closed.
    String message = String.valueOf(pane.getMessage());
    // Setting the value ends the modal pane the same way pressing OK would.
    SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
    return message;
  }

  /**
   * The page's button with this text; with null, the one without text (paste from clipboard).
   */
  private static JButton button(Container page, String text) {
    for (JButton button : findAll(page, JButton.class)) {
      // With null, a button whose text is null or empty matches; the first match in tree order
      // wins.
      if (text == null ? button.getText() == null || button.getText().isEmpty() : text.equals(button.getText())) {
        return button;
      }
    }
    throw new AssertionError("no button " + text);
  }

  /**
   * Polls up to 200 times with 50 ms pauses, about ten seconds, and returns the first non-null
   * result.
   */
  private static <T> T waitFor(Callable<T> condition) throws Exception {
    for (int i = 0; i < 200; i++) {
      T result = condition.call();
      if (result != null) return result;
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }

  /**
   * The first showing component of this type in the container, or with null in any window.
   */
  static <T> T find(Container container, Class<T> type) {
    // Gathers all matches, then returns the first in window and tree order, or null if there is
    // none.
    List<T> all = new ArrayList<>();
    if (container == null) {
      for (Window window : Window.getWindows()) collect(window, type, all);
    } else {
      collect(container, type, all);
    }
    return all.isEmpty() ? null : all.get(0);
  }

  static <T> List<T> findAll(Container container, Class<T> type) {
    List<T> all = new ArrayList<>();
    collect(container, type, all);
    return all;
  }

  private static <T> void collect(Container container, Class<T> type, List<T> found) {
    for (Component component : container.getComponents()) {
      // Only showing components count, so hidden cards and closed windows are skipped, while the
      // walk still descends into every child.
      if (type.isInstance(component) && component.isShowing()) found.add(type.cast(component));
      if (component instanceof Container child) collect(child, type, found);
    }
  }
}
