/*
 * Loads two script classes by name, evaluates each for an InstallerContext and prints the results.
 * Script 48 runs three times, each with a new context that has its own unattended flag and
 * executeLauncherAction variable. Script 47 runs twice with one context, the second time after
 * os.name and os.version are set to Windows 10 values.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;

/**
 * Does the installer runtime's part for the two condition scripts: creates each one with its
 * no-argument constructor and evaluates it for a described installer context.
 */
public class RunConditionScripts {

  public static void main(String[] args) throws Exception {
    Script launcherScript = create("com.install4j.script.I4jScript_Internal_48");
    System.out.println("48, executeLauncherAction=true, attended:   " + launcherScript(launcherScript, true, false));
    System.out.println("48, executeLauncherAction=true, unattended: " + launcherScript(launcherScript, true, true));
    System.out.println("48, executeLauncherAction=false, attended:  " + launcherScript(launcherScript, false, false));

    Script vistaScript = create("com.install4j.script.I4jScript_Internal_47");
    InstallerContext context = new InstallerContext(false);
    System.out.println("47, this system (" + System.getProperty("os.name") + " " + System.getProperty("os.version") + "): "
        + Script.evaluate(vistaScript, new Object[] {context, null}));
    // These properties are not restored, so they stay in effect for the rest of the JVM.
    System.setProperty("os.name", "Windows 10");
    System.setProperty("os.version", "10.0");
    System.out.println("47, Windows 10 (10.0): " + Script.evaluate(vistaScript, new Object[] {context, null}));
  }

  /**
   * The class must have an accessible no-argument constructor, and the cast fails unless the
   * instance is a Script.
   */
  private static Script create(String className) throws Exception {
    return (Script)Class.forName(className).getDeclaredConstructor().newInstance();
  }

  /**
   * Each call builds a new context, so no variable set in one evaluation carries over into the
   * next.
   */
  private static Object launcherScript(Script script, boolean executeLauncherAction, boolean unattended) throws Exception {
    InstallerContext context = new InstallerContext(unattended);
    context.setVariable("executeLauncherAction", executeLauncherAction);
    return Script.evaluate(script, new Object[] {context, null});
  }
}
