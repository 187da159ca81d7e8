/*
 * Checks two generated condition scripts by running them through Script.evaluate with an
 * InstallerContext. One depends on the executeLauncherAction variable and on whether the context
 * is unattended. The other depends only on the os.name and os.version system properties, which the
 * test sets and then restores.
 */
package com.install4j.script;

import com.install4j.api.context.InstallerContext;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ConditionScriptsTest {

  private static Object evaluate(com.install4j.runtime.installer.helper.Script script, InstallerContext context) throws Exception {
    // The script receives the context and null as its two arguments.
    return com.install4j.runtime.installer.helper.Script.evaluate(script, new Object[] {context, null});
  }

  private static InstallerContext context(Object executeLauncherAction, boolean unattended) {
    InstallerContext context = new InstallerContext(unattended);
    context.setVariable("executeLauncherAction", executeLauncherAction);
    return context;
  }

  @Test
  void launcherActionOnlyWhenWantedAndAttended() throws Exception {
    // TRUE only when the variable is TRUE and the context is attended; either condition alone
    // gives FALSE.
    assertEquals(Boolean.TRUE, evaluate(new I4jScript_Internal_48(), context(Boolean.TRUE, false)));
    assertEquals(Boolean.FALSE, evaluate(new I4jScript_Internal_48(), context(Boolean.TRUE, true)));
    assertEquals(Boolean.FALSE, evaluate(new I4jScript_Internal_48(), context(Boolean.FALSE, false)));
  }

  @Test
  void vistaOrLaterFromOsProperties() throws Exception {
    // System properties are shared by the whole JVM, so the originals are saved here and put back
    // in finally, even when an assertion fails.
    String name = System.getProperty("os.name");
    String version = System.getProperty("os.version");
    try {
      assertEquals(Boolean.TRUE, evaluateOn("Windows 10", "10.0"));
      assertEquals(Boolean.FALSE, evaluateOn("Windows XP", "5.1"));
      assertEquals(Boolean.FALSE, evaluateOn("Linux", "6.1.0"));
    } finally {
      System.setProperty("os.name", name);
      System.setProperty("os.version", version);
    }
  }

  private static Object evaluateOn(String osName, String osVersion) throws Exception {
    System.setProperty("os.name", osName);
    System.setProperty("os.version", osVersion);
    return evaluate(new I4jScript_Internal_47(), new InstallerContext(false));
  }
}
