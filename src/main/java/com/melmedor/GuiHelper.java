/*
 * Static Swing helpers shared by the application's GUI. Dialogs are built through AlertBuilder
 * with the application name. Help calls go through one CustomHelpBroker held in a static field,
 * and other helpers find a parent window or run work on the event thread. initHelp must run once
 * before any help method, because enableHelp, enableHelpKey, enableHelpOnButton and showHelp all
 * use the broker it creates. The help set itself is loaded lazily by the nested loader the first
 * time the broker asks for it.
 */
package com.melmedor;

import com.welneria.framework.gui.CustomHelpBroker;
import com.welneria.framework.gui.EmptyIcon;
import com.welneria.framework.gui.MainWindow;
import com.welneria.framework.gui.alert.AlertBuilder;
import com.welneria.framework.gui.alert.AlertType;
import com.melmedor.help.action.ExternalAction;
import com.melmedor.actions.OpenLocalFileAction;
import com.melmedor.mail.MailAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Window;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JRootPane;

public abstract class GuiHelper {
  public static final Icon placeholderIcon = new EmptyIcon(16, 16);

  protected static final String imagesDirectory = "images";

  private static final Dimension helpWindowSize = new Dimension(800, 600);
  private static final int helpSplitPosition = 250;

  /**
   * Set only by initHelp and null until then; a second initHelp call is rejected, so this is
   * assigned at most once.
   */
  private static CustomHelpBroker helpBroker;

  /**
   * Picks a parent window in this order: the framework's current main window, then the first
   * active frame, then the first visible frame. It returns null when none of these exist.
   */
  public static Window findActiveWindow() {
    Window result = MainWindow.getCurrent();
    if (result != null)
      return result;
    Frame[] frames = Frame.getFrames();
    if (frames != null) {
      for (Frame frame : frames) {
        if (frame.isActive())
          return frame;
      }
      for (Frame frame : frames) {
        if (frame.isVisible())
          return frame;
      }
    }
    return null;
  }

  /**
   * Same as the full overload with cancelAllowed set to false.
   */
  public static <E extends Enum<E>> E showChoiceDialog(Component parentComponent, String title, String message,
                                                       E firstOption, E lastOption, int messageType) {
    return showChoiceDialog(parentComponent, title, message, firstOption, lastOption, messageType, false);
  }

  /**
   * The first option is the default and the last is the cancel choice; the enum constant the user
   * picked is returned.
   */
  public static <E extends Enum<E>> E showChoiceDialog(Component parentComponent, String title, String message,
                                                       E firstOption, E lastOption, int messageType, boolean cancelAllowed) {

    return AlertBuilder.create(parentComponent, MelmeDorApplication.appName, title, message)
        .enumOptions(firstOption).defaultOption(firstOption).cancelOption(lastOption).cancelAllowed(cancelAllowed)
        .type(AlertType.fromMessageType(messageType)).show()
        .getSelectedOption();
  }

  /**
   * options must hold at least one entry, because the first is the default and the last is the
   * cancel choice; with a single option both are the same entry. The chosen index is returned.
   */
  public static int showOptionDialog(Component parentComponent, String title, String message, String[] options,
                                     int messageType) {

    return AlertBuilder.create(parentComponent, MelmeDorApplication.appName, title, message)
        .options(options).defaultOption(options[0]).cancelOption(options[options.length - 1])
        .type(AlertType.fromMessageType(messageType)).show().getSelectedIndex();
  }

  public static void showMessage(Component parentComponent, String title, String message, int messageType) {
    showMessage(parentComponent, title, message, messageType, false);
  }

  public static void showMessage(Component parentComponent, String title, String message, int messageType,
                                 boolean cancelAllowed) {

    AlertBuilder.create(parentComponent, MelmeDorApplication.appName, title, message)
        .type(AlertType.fromMessageType(messageType)).cancelAllowed(cancelAllowed).show();
  }

  /**
   * A null id or root pane returns without touching the broker.
   */
  public static void enableHelpKey(JRootPane rootPane, String id) {

    if (id == null || rootPane == null)
      return;
    helpBroker.enableHelpKey(rootPane, id, null);
  }

  public static void showHelp(String id) {

    if (id == null)
      return;

    // The topic is set before the viewer is shown, so the window opens on that id.
    helpBroker.setCurrentID(id);
    helpBroker.setDisplayed(true);
  }

  public static void enableHelp(Component component, String id) {

    if (id == null)
      return;
    helpBroker.enableHelp(component, id, null);
  }

  public static void enableHelpOnButton(AbstractButton button, String id) {

    if (id == null)
      return;
    helpBroker.enableHelpOnButton(button, id, null);
  }

  /**
   * Throws if the broker already exists. The action map links the names "external", "mailto" and
   * "javadoc" to the actions run for them, and the window size and split position come from the
   * constants above.
   */
  protected static void initHelp(ClassLoader classLoader, String helpSetPath, List<Image> iconImages) {

    if (helpBroker != null)
      throw new RuntimeException("Help is already initialized");

    HashMap actionMap = new HashMap();

    actionMap.put("external", new ExternalAction());
    actionMap.put("mailto", new MailAction());
    actionMap.put("javadoc", new OpenLocalFileAction());

    helpBroker = new CustomHelpBroker(new HelpSetLoader(helpSetPath, classLoader), iconImages,
                                      helpWindowSize, helpSplitPosition, actionMap);
  }

  /**
   * Defers loading until the first getHelpSet call and caches the result, so later calls return
   * the same object. A HelpSetException is rethrown wrapped in an unchecked RuntimeException.
   */
  private static class HelpSetLoader implements CustomHelpBroker.HelpSetProvider {
    private HelpSet helpSet;
    private String helpSetName;
    private ClassLoader loader;

    public HelpSetLoader(String helpSetName, ClassLoader loader) {
      this.helpSetName = helpSetName;
      this.loader = loader;
    }

    @Override
    public HelpSet getHelpSet() {
      if (helpSet == null) {
        try {
          URL url = HelpSet.findHelpSet(getClass().getClassLoader(), helpSetName);
          helpSet = new HelpSet(loader, url);
        } catch (HelpSetException e) {
          throw new RuntimeException(e);
        }
      }
      return helpSet;
    }
  }

  /**
   * On the event dispatch thread the runnable runs at once, before this returns. From any other
   * thread it is queued with invokeLater, and this method returns before it runs.
   */
  public static void runOnEventThread(final Runnable runnable) {
    if (EventQueue.isDispatchThread()) {
      runnable.run();
    } else {
      EventQueue.invokeLater(new Runnable() {
        @Override
        public void run() {
          runnable.run();
        }
      });
    }
  }
}
