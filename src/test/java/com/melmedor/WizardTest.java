/*
 * Runs one end-to-end session. It starts the GUI on a copy of the sample project, changes and
 * saves the application name, and steps with next through every page until the finish page
 * appears. Finally it saves the project under a new name. Along the way it checks the modified
 * flag and the title marker, that compiling produced out/hello.exe, and that the help topics seen
 * on the pages number 13 and are all valid in the bundled help set.
 */
package com.melmedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.welneria.framework.gui.MainWindow;
import com.melmedor.c.wizard.FinishPage;
import com.melmedor.wizard.ConfigWizard;
import com.melmedor.wizard.WizardPage;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.help.HelpSet;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The wizard as its user starts it: the GUI main class with a project file, then editing, saving
 * and compiling through the wizard's own classes. Needs a display (CI runs the tests under Xvfb).
 */
class WizardTest {

  @TempDir
  Path home;

  private ConfigWizard wizard;

  @AfterEach
  void closeWizard() throws Exception {
    if (wizard != null) SwingUtilities.invokeAndWait(wizard::dispose);
    MelmeDorApplication.reset();
  }

  @Test
  void startEditSaveAndCompile() throws Exception {
    assumeFalse(GraphicsEnvironment.isHeadless());
    CompileTest.install(home);
    // Written before the wizard starts, so that a splash image file already exists in the project
    // folder when the project is read.
    ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", home.resolve("splash.png").toFile());
    Path project = home.resolve("hello.melmedor");
    // the version info page takes four numbers
    Files.writeString(project, Files.readString(project).replace("productVersion=\"1.0\"", "productVersion=\"1.0.0.0\""));
    System.setProperty("install4j.baseDir", home.resolve("a/b").toString());
    System.setProperty("melmedor.dontSaveConfig", "true");
    // Clears any application left by earlier tests before main creates a new one.
    MelmeDorApplication.reset();

    Exe4JGUI.main(new String[]{project.toString()});
    // The main window appears asynchronously, so this polls until the current window is a showing
    // ConfigWizard.
    wizard = waitFor(() -> MainWindow.getCurrent() instanceof ConfigWizard w && w.isShowing() ? w : null);
    assertTrue(wizard.getTitle().contains("hello.melmedor"), wizard.getTitle());
    // A freshly loaded project starts unmodified.
    assertFalse(wizard.isModified());

    SwingUtilities.invokeAndWait(() -> wizard.getProject().getApplicationSettings().setName("Changed"));
    assertTrue(wizard.isModified());
    // A modified project's title ends with an asterisk; saveProject clears the flag again.
    assertTrue(wizard.getTitle().endsWith("*"));
    SwingUtilities.invokeAndWait(wizard::saveProject);
    assertFalse(wizard.isModified());
    assertTrue(Files.readString(project).contains("Changed"));

    // Next through every page; the step into the finish page compiles the project. Each page's
    // Help ID is one of the help set's.
    Set<String> helpIDs = new HashSet<>();
    // Capped at 20 steps, so a page that refuses next cannot loop forever; the loop ends as soon
    // as the finish page shows.
    for (int i = 0; i < 20 && find(wizard, FinishPage.class) == null; i++) {
      helpIDs.add(wizard.getHelpTopic(find(wizard, WizardPage.class)));
      SwingUtilities.invokeLater(wizard::next);
      // The pause gives the page change time to complete before the next page's help topic is
      // read.
      Thread.sleep(300);
    }
    // The output file is polled for rather than checked once, since it may appear only after the
    // loop ends.
    assertTrue(waitFor(() -> Files.isRegularFile(home.resolve("out/hello.exe")) ? true : null));
    FinishPage finish = waitFor(() -> find(wizard, FinishPage.class));
    helpIDs.add(wizard.getHelpTopic(finish));
    HelpSet helpSet = new HelpSet(null, HelpSet.findHelpSet(null, "help/melmedor/melmedor.hs"));
    // 13 distinct IDs, counting the finish page; any ID shared by pages is counted once.
    assertEquals(13, helpIDs.size(), helpIDs.toString());
    for (String id : helpIDs) assertTrue(helpSet.getCombinedMap().isValidID(id, helpSet), id);

    // Save as: the title names the new file
    JButton saveAs = JrePagesTest.findAll(finish, JButton.class).stream().filter(b -> "Save As".equals(b.getText())).findFirst().get();
    SwingUtilities.invokeLater(saveAs::doClick);
    JFileChooser chooser = waitFor(() -> JrePagesTest.find(null, JFileChooser.class));
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(home.resolve("renamed.melmedor").toFile());
      chooser.approveSelection();
    });
    // Saving under a new name shows a message pane, which is closed through its value.
    JOptionPane saved = waitFor(() -> JrePagesTest.find(null, JOptionPane.class));
    SwingUtilities.invokeAndWait(() -> saved.setValue(JOptionPane.OK_OPTION));
    assertTrue(wizard.getTitle().contains("renamed.melmedor"), wizard.getTitle());
  }

  /**
   * 200 polls with 100 ms pauses, about 20 seconds.
   */
  private static <T> T waitFor(Callable<T> condition) throws Exception {
    for (int i = 0; i < 200; i++) {
      T result = condition.call();
      if (result != null) return result;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  /**
   * The showing component of this type in the window, or null.
   */
  private static <T> T find(Container container, Class<T> type) {
    // Depth-first; returns the first showing match in tree order, or null.
    for (Component component : container.getComponents()) {
      if (type.isInstance(component) && component.isShowing()) return type.cast(component);
      if (component instanceof Container child) {
        T found = find(child, type);
        if (found != null) return found;
      }
    }
    return null;
  }
}
