package com.melmedor.wizard;

import com.melmedor.ApplicationBase;
import com.melmedor.GuiBootstrap;
import com.melmedor.MelmeDorApplication;
import com.melmedor.config.ConfigReader;
import com.melmedor.config.ProjectConfig;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.jupiter.api.Assumptions;

/**
 * For the wizard page tests: a wizard window holding a new project, work on the event thread, and
 * the text of the message a page shows.
 */
public class GuiTestSupport {

  private static boolean initialized;

  /**
   * Skips the test without a display; otherwise a wizard (not shown) with the project template.
   */
  public static ConfigWizard wizard() throws Exception {
    Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
    if (MelmeDorApplication.getInstance() == null) MelmeDorApplication.createStandalone(true);
    if (!initialized) {
      GuiBootstrap.initialize();
      initialized = true;
    }
    ProjectConfig project = ProjectConfig.load(null, new ConfigReader());
    return onEdt(() -> {
      ConfigWizard wizard = new ConfigWizard();
      wizard.setProject(project);
      return wizard;
    });
  }

  /**
   * The application's installation folders as its start sets them (the development layout under
   * dist/), for pages that read the shipped resources.
   */
  public static void initPaths() throws Exception {
    Method initPaths = ApplicationBase.class.getDeclaredMethod("initPaths", File.class);
    initPaths.setAccessible(true);
    initPaths.invoke(MelmeDorApplication.getInstance(), (Object) null);
  }

  public static <T> T onEdt(Callable<T> action) throws Exception {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> error = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(action.call());
      } catch (Exception e) {
        error.set(e);
      }
    });
    if (error.get() != null) throw error.get();
    return result.get();
  }

  /**
   * Runs the action on the event thread; a message dialog it opens is read and closed. Returns the
   * message's text, or null where none was shown.
   */
  public static String messageOf(Callable<?> action) throws Exception {
    AtomicReference<String> message = new AtomicReference<>();
    Timer closer = new Timer(50, event -> {
      for (Window window : Window.getWindows()) {
        if (window instanceof JDialog && window.isShowing()) {
          message.set(labelText(window));
          window.dispose();
        }
      }
    });
    closer.start();
    try {
      onEdt(action);
    } finally {
      closer.stop();
    }
    return message.get();
  }

  private static String labelText(Component component) {
    if (component instanceof JLabel) return ((JLabel) component).getText();
    StringBuilder text = new StringBuilder();
    if (component instanceof Container) {
      for (Component child : ((Container) component).getComponents()) {
        String childText = labelText(child);
        if (childText != null && !childText.isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(childText);
      }
    }
    return text.toString();
  }
}
