package com.melmedor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.welneria.framework.gui.MainWindow;
import com.melmedor.c.wizard.FinishPage;
import com.melmedor.wizard.ConfigWizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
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
    ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", home.resolve("splash.png").toFile());
    Path project = home.resolve("hello.melmedor");
    // the version info page takes four numbers
    Files.writeString(project, Files.readString(project).replace("productVersion=\"1.0\"", "productVersion=\"1.0.0.0\""));
    System.setProperty("install4j.baseDir", home.resolve("a/b").toString());
    System.setProperty("melmedor.dontSaveConfig", "true");
    MelmeDorApplication.reset();

    Exe4JGUI.main(new String[]{project.toString()});
    wizard = waitFor(() -> MainWindow.getCurrent() instanceof ConfigWizard w && w.isShowing() ? w : null);
    assertTrue(wizard.getTitle().contains("hello.melmedor"), wizard.getTitle());
    assertFalse(wizard.isModified());

    SwingUtilities.invokeAndWait(() -> wizard.getProject().getApplicationSettings().setName("Changed"));
    assertTrue(wizard.isModified());
    assertTrue(wizard.getTitle().endsWith("*"));
    SwingUtilities.invokeAndWait(wizard::saveProject);
    assertFalse(wizard.isModified());
    assertTrue(Files.readString(project).contains("Changed"));

    // Next through every page; the step into the finish page compiles the project.
    for (int i = 0; i < 20 && find(wizard, FinishPage.class) == null; i++) {
      SwingUtilities.invokeLater(wizard::next);
      Thread.sleep(300);
    }
    assertTrue(waitFor(() -> Files.isRegularFile(home.resolve("out/hello.exe")) ? true : null));
    waitFor(() -> find(wizard, FinishPage.class));
  }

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
