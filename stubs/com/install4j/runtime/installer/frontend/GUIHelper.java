// Stand-in for the installer runtime's GUIHelper (the runtime is a host that is not rebuilt):
// only the members the program calls, over Swing's event thread.
package com.install4j.runtime.installer.frontend;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;

public class GUIHelper {

  /**
   * Runs the task on the event thread and waits for it.
   */
  public static void invokeOnEDT(Runnable runnable) {
    invokeOnEDT(() -> {
      runnable.run();
      return null;
    });
  }

  /**
   * Runs the task on the event thread, waits for it and returns its result.
   */
  public static Object invokeOnEDT(Callable<?> callable) {
    if (EventQueue.isDispatchThread()) return call(callable);
    Object[] result = new Object[1];
    try {
      EventQueue.invokeAndWait(() -> result[0] = call(callable));
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    }
    return result[0];
  }

  private static Object call(Callable<?> callable) {
    try {
      return callable.call();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
