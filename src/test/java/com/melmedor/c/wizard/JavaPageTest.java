/*
 * Opens the configuration wizard directly on the Java page for a small project whose class path
 * has an archive pattern, a scanned folder, a directory and an environment variable entry. The
 * tests then drive the page's buttons and entry dialog. openPage resets the application, creates
 * it configured or standalone, writes lib and classes folders with three files, loads projectXml
 * and shows the page on the event thread; close disposes the wizard. Modal dialogs are opened with
 * invokeLater and then polled for with waitFor, while work inside an open dialog uses
 * invokeAndWait.
 */
package com.melmedor.c.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.welneria.framework.FrameworkSetup;
import com.welneria.framework.gui.FrameworkDialog;
import com.melmedor.GuiBootstrap;
import com.melmedor.MelmeDorApplication;
import com.melmedor.MelmeDorHelpProvider;
import com.melmedor.config.ConfigElement;
import com.melmedor.config.ConfigReader;
import com.melmedor.config.ProjectConfig;
import com.melmedor.config.model.ClassPathEntry;
import com.melmedor.config.model.classpath.ArchiveEntry;
import com.melmedor.config.model.classpath.DirectoryEntry;
import com.melmedor.config.model.classpath.EnvVarEntry;
import com.melmedor.config.model.classpath.ScanDirectoryEntry;
import com.melmedor.config.model.classpath.VariableEntry;
import com.melmedor.model.elements.WizardClassPathResolver;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.GuiTestSupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Java invocation page in the wizard (embedded, so that every entry type is offered), driven
 * through its buttons and dialogs as a user would. Needs a display.
 */
class JavaPageTest {

  @TempDir
  Path home;

  private ConfigWizard wizard;
  private JavaPage page;
  /**
   * Not final: moduleDirectoriesOnlyWhereThePackagingAllows replaces it before reopening the page,
   * and openPage writes whatever it holds.
   */
  private String projectXml = """
      <melmedor><java mainClass="demo.Main"><classPath>
        <archive path="lib/app-*.jar" failOnError="true" /><scanDirectory path="lib" />
        <directory path="classes" /><envVar name="MELMEDOR_TEST_UNSET" />
      </classPath></java></melmedor>""";

  @BeforeAll
  static void initGui() {
    assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
    // Runs once for the class and is skipped when there is no display.
    GuiBootstrap.initialize();
  }

  @BeforeEach
  void openPage() throws Exception {
    openPage(true);
  }

  /**
   * The wizard on the Java page, for an application run by a parent (configured) or on its own.
   */
  private void openPage(boolean configured) throws Exception {
    System.setProperty("melmedor.dontSaveConfig", "true");
    // Each openPage starts with no application, so the configured and standalone variants can
    // follow each other in one test.
    MelmeDorApplication.reset();
    FrameworkSetup.register(new MelmeDorHelpProvider());
    // The flag chooses between createApplication with a null parent and createStandalone.
    if (configured) MelmeDorApplication.createApplication(true, null);
    else MelmeDorApplication.createStandalone(true);
    GuiTestSupport.initPaths();
    Files.createDirectories(home.resolve("lib"));
    Files.createDirectories(home.resolve("classes"));
    // readme.txt shows that the folder scan takes only the .jar and .zip files.
    for (String name : List.of("lib/app-1.2.jar", "lib/other.zip", "lib/readme.txt")) Files.writeString(home.resolve(name), "");
    Path project = home.resolve("p.melmedor");
    Files.writeString(project, projectXml);
    // Loaded off the event thread, then handed to a new wizard inside invokeAndWait, so page is
    // set before openPage returns.
    ProjectConfig config = ProjectConfig.load(project.toString(), new ConfigReader());
    SwingUtilities.invokeAndWait(() -> {
      wizard = new ConfigWizard();
      wizard.setProject(config);
      wizard.open(null, null);
      wizard.showPage("java");
      page = find(wizard, JavaPage.class);
    });
  }

  @AfterEach
  void close() throws Exception {
    if (wizard != null) SwingUtilities.invokeAndWait(wizard::dispose);
    MelmeDorApplication.reset();
  }

  /**
   * Archives matching the * placeholder, a scanned folder's JAR and ZIP files and directories are
   * found relative to the project; an unset environment variable gives nothing.
   */
  @Test
  void resolvesEntriesForTheMainClassChooser() {
    List<File> files = new WizardClassPathResolver(wizard).resolve(project().getClassPath().getEntries()).getEntries();
    // Worked order: app-*.jar gives app-1.2.jar, and scanning lib gives app-1.2.jar again plus
    // other.zip but not readme.txt. classes gives itself, and the unset variable adds nothing.
    // Duplicates are kept.
    assertEquals(List.of(file("lib/app-1.2.jar"), file("lib/app-1.2.jar"), file("lib/other.zip"), file("classes")), files);
  }

  /**
   * The class path is checked before the main class.
   */
  @Test
  void validationNeedsClassPathAndMainClass() throws Exception {
    AtomicReference<Boolean> valid = new AtomicReference<>();
    // The field showing demo.Main is the main class field; a single space counts as empty.
    SwingUtilities.invokeAndWait(() -> find(page, JTextField.class, "demo.Main").setText(" "));
    // validatePage shows a modal message, so it runs later and its result is caught in valid.
    SwingUtilities.invokeLater(() -> valid.set(page.validatePage()));
    assertEquals("Please enter the main class of your application.", closeMessage());
    // waitFor returns once validatePage has returned after its message was closed.
    assertFalse(waitFor(valid::get));

    SwingUtilities.invokeAndWait(() -> {
      // Removing rows 0 to 3 empties the class path. The main class is still blank, yet the class
      // path message comes, which shows the class path is checked first.
      list().setSelectionInterval(0, 3);
      button(page, "Remove").doClick();
    });
    // Reset so that waitFor does not see the first result.
    valid.set(null);
    SwingUtilities.invokeLater(() -> valid.set(page.validatePage()));
    assertEquals("Please add at least one class path entry.", closeMessage());
    assertFalse(waitFor(valid::get));
  }

  /**
   * Each entry type adds an entry of its kind with the dialog's values; an empty field is refused.
   */
  @Test
  void entryDialogAddsEachType() throws Exception {
    // OK with an empty field leaves the dialog open and shows this message.
    assertEquals("Please enter a directory that contains archives.", addRefused("Scan directory"));
    assertEquals("lib", ((ScanDirectoryEntry) add("Scan directory", "lib", false)).getPath(false));
    // The Directory type yields exactly a DirectoryEntry.
    assertEquals(DirectoryEntry.class, add("Directory", "classes", false).getClass());
    // The dialog opens again on the type chosen last
    SwingUtilities.invokeLater(() -> button(page, "Add").doClick());
    JDialog again = waitFor(JavaPageTest::entryDialog);
    assertTrue(button(again, "Directory").isSelected());
    SwingUtilities.invokeAndWait(() -> button(again, "Cancel").doClick());
    ArchiveEntry archive = (ArchiveEntry) add("Archive", "lib/app-*.jar", true);
    assertEquals("lib/app-*.jar", archive.getPath(false));
    assertTrue(archive.isFailOnError());
    // Surrounding spaces are trimmed from the variable name.
    assertEquals("JAVA_LIBS", ((EnvVarEntry) add("Environment variable", " JAVA_LIBS ", false)).getVariableName(false));
    VariableEntry variable = (VariableEntry) add("Compiler variable", "libs", false);
    assertEquals("libs", variable.getVariableName(false));
    // A compiler variable entry gets this separator without the dialog setting one.
    assertEquals("${compiler:sys.pathlistSeparator}", variable.getSeparator(false));
    // The four entries from the project plus the five added here.
    assertEquals(9, list().getModel().getSize());
    assertTrue(wizard.isModified());
  }

  /**
   * Editing changes the entry only when confirmed; removing and moving change the project's class
   * path once the page is saved, and mark the project modified.
   */
  @Test
  void editRemoveAndMoveChangeTheProject() throws Exception {
    // Row 2 is the classes directory entry.
    SwingUtilities.invokeAndWait(() -> list().setSelectedIndex(2));
    SwingUtilities.invokeLater(() -> button(page, "Edit").doClick());
    JDialog dialog = waitFor(JavaPageTest::entryDialog);
    SwingUtilities.invokeAndWait(() -> {
      shownField(dialog).setText("other");
      button(dialog, "Cancel").doClick();
    });
    // Cancel leaves both the entry and the modified flag as they were.
    assertEquals("classes", path(2));
    assertFalse(wizard.isModified());

    SwingUtilities.invokeLater(() -> button(page, "Edit").doClick());
    // The same dialog object is reused for the second edit.
    waitFor(() -> entryDialog() == dialog ? dialog : null);
    SwingUtilities.invokeAndWait(() -> {
      shownField(dialog).setText("other");
      button(dialog, "OK").doClick();
    });
    // The list updates after OK, so it is polled.
    waitFor(() -> path(2).equals("other") ? true : null);
    assertTrue(wizard.isModified());

    SwingUtilities.invokeAndWait(() -> {
      // Up moves other from row 2 to row 1, and removing row 0 drops the archive entry. saveFields
      // then writes the list into the project.
      button(page, "Up").doClick();
      list().setSelectedIndex(0);
      button(page, "Remove").doClick();
      page.saveFields();
    });
    List<String> paths = new ArrayList<>();
    for (ClassPathEntry entry : project().getClassPath().getEntries()) paths.add(entry.getPath(false));
    // The environment variable entry reports its path as the name between percent signs.
    assertEquals(List.of("other", "lib", "%MELMEDOR_TEST_UNSET%"), paths);
  }

  /**
   * Compiler-variable entries are offered only where a parent runs the application.
   */
  @Test
  void compilerVariableEntriesOnlyWhenConfigured() throws Exception {
    // The configured wizard offers the Compiler variable type.
    JDialog embedded = openAddDialog("Compiler variable");
    SwingUtilities.invokeAndWait(() -> button(embedded, "Cancel").doClick());
    // close resets the application, so openPage can create a standalone one.
    close();
    openPage(false);
    JDialog standalone = openAddDialog("Archive");
    // button throws AssertionError when no showing button has the text.
    assertThrows(AssertionError.class, () -> button(standalone, "Compiler variable"));
    SwingUtilities.invokeAndWait(() -> button(standalone, "Cancel").doClick());
  }

  /**
   * Where the packaging mode allows no directories, the module path dialog offers none.
   */
  @Test
  void moduleDirectoriesOnlyWhereThePackagingAllows() throws Exception {
    close();
    // The project is replaced before the page is reopened; with these launch and module settings,
    // the Directory type must be disabled.
    projectXml = """
        <melmedor><launch packagingMode="2" /><java mainClass="demo.Main" mainMode="module"><modulePath>
          <archive path="lib/app-1.2.jar" /></modulePath></java></melmedor>""";
    openPage(true);
    JDialog dialog = openAddDialog("Archive");
    assertFalse(button(dialog, "Directory").isEnabled());
    SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
  }

  private ConfigElement add(String type, String text, boolean failOnError) throws Exception {
    JDialog dialog = openAddDialog(type);
    // The size is taken after the dialog opens; the new entry is expected at this index, the end
    // of the list.
    int size = list().getModel().getSize();
    SwingUtilities.invokeAndWait(() -> {
      shownField(dialog).setText(text);
      if (failOnError) button(dialog, "Fail if an error occurs with this class path entry").doClick();
      button(dialog, "OK").doClick();
    });
    waitFor(() -> list().getModel().getSize() > size ? true : null);
    // assertInstanceOf both checks the element's type and returns it.
    return assertInstanceOf(ConfigElement.class, list().getModel().getElementAt(size));
  }

  private String addRefused(String type) throws Exception {
    JDialog dialog = openAddDialog(type);
    // OK is clicked later because the refusal message is modal.
    SwingUtilities.invokeLater(() -> button(dialog, "OK").doClick());
    String message = closeMessage();
    // The refused dialog stays open until Cancel is pressed.
    assertTrue(dialog.isShowing());
    SwingUtilities.invokeAndWait(() -> button(dialog, "Cancel").doClick());
    return message;
  }

  private JDialog openAddDialog(String type) throws Exception {
    SwingUtilities.invokeLater(() -> button(page, "Add").doClick());
    JDialog dialog = waitFor(JavaPageTest::entryDialog);
    SwingUtilities.invokeAndWait(() -> button(dialog, type).doClick());
    return dialog;
  }

  private static JDialog entryDialog() {
    for (Window window : Window.getWindows()) {
      // Matched by title among the showing framework dialogs; either the class path or the module
      // path variant counts.
      if (window instanceof FrameworkDialog dialog && dialog.isShowing() && dialog.getTitle().matches("Define (Class|Module) Path Entry")) {
        return dialog;
      }
    }
    return null;
  }

  /**
   * Waits for the message box, returns its message and closes it.
   */
  private static String closeMessage() throws Exception {
    JOptionPane pane = waitFor(() -> {
      for (Window window : Window.getWindows()) {
        JOptionPane found = window.isShowing() ? find((Container) window, JOptionPane.class) : null;
        if (found != null) return found;
      }
      return null;
    });
    // The message window is disposed rather than a button pressed; the pane's message can still be
    // read afterwards.
    SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(pane).dispose());
    return String.valueOf(pane.getMessage());
  }

  private ProjectConfig project() {
    return wizard.getProject();
  }

  private File file(String path) {
    return new File(project().getBaseDirectory(), path);
  }

  private String path(int index) {
    return ((ClassPathEntry) list().getModel().getElementAt(index)).getPath(false);
  }

  private JList<?> list() {
    return find(page, JList.class);
  }

  /**
   * The first editable text field of the dialog's shown detail card.
   */
  private static JTextField shownField(JDialog dialog) {
    // Only editable, showing fields count, so the field on the card that is currently shown is
    // found.
    return find(dialog.getContentPane(), JTextField.class, null);
  }

  private static AbstractButton button(Container container, String text) {
    for (Component component : components(container)) {
      // Matches the exact text on showing buttons only, so entry-type radio buttons are found too,
      // and a type absent from the dialog throws.
      if (component instanceof AbstractButton button && text.equals(button.getText()) && button.isShowing()) return button;
    }
    throw new AssertionError("no button " + text);
  }

  private static <T> T find(Container container, Class<T> type) {
    for (Component component : components(container)) {
      if (type.isInstance(component) && component.isShowing()) return type.cast(component);
    }
    return null;
  }

  /**
   * With text null, returns the first editable showing field; otherwise the one whose text equals
   * it. Throws rather than returning null.
   */
  private static JTextField find(Container container, Class<JTextField> type, String text) {
    for (Component component : components(container)) {
      if (component instanceof JTextField field && field.isShowing() && field.isEditable()
          && (text == null || text.equals(field.getText()))) return field;
    }
    throw new AssertionError("no text field " + text);
  }

  /**
   * Depth-first pre-order list of every descendant, so the helpers return the first match in that
   * order.
   */
  private static List<Component> components(Container container) {
    List<Component> all = new ArrayList<>();
    for (Component component : container.getComponents()) {
      all.add(component);
      if (component instanceof Container child) all.addAll(components(child));
    }
    return all;
  }

  private static <T> T waitFor(Callable<T> condition) throws Exception {
    // 100 polls with 100 ms pauses, about ten seconds.
    for (int i = 0; i < 100; i++) {
      T result = condition.call();
      if (result != null) return result;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }
}
